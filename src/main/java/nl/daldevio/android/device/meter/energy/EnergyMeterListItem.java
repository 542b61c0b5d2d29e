/*
 * Adapts an EnergyMeterDevice into a list row. The title is the device name, the subtitle its
 * current power in watts, and the item type the energy meter icon. The row also exposes the device
 * through DeviceProvider.
 */
package nl.daldevio.android.device.meter.energy;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class EnergyMeterListItem extends BasicRow implements DeviceProvider {

	private EnergyMeterDevice deviceInfo;

	private DaldeVioApplication app = DaldeVioApplication.getInstance();

	public EnergyMeterListItem(EnergyMeterDevice deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	@Override
	public final String getTitle() {
		return deviceInfo.getName();
	}

	@Override
	public final CharSequence getSubtitle() {

		// Integer.MIN_VALUE marks a missing power reading and shows the no-data text.
		if (deviceInfo.getPower() == Integer.MIN_VALUE) {
			return StyledText.buildStyledText("", app.getString(R.string.no_data));
		} else {
			// German number formatting groups thousands with a dot, so a power of 1234 shows as
			// "1.234" followed by " Watt".
			return StyledText.buildStyledText(NumberFormat.getInstance(Locale.GERMAN).format(deviceInfo.getPower()), " Watt");
		}
	}

	@Override
	public final int getItemType() {
		return R.drawable.ic_list_energymeter;
	}

	@Override
	public final Device getDevice() {
		return deviceInfo;
	}
}
