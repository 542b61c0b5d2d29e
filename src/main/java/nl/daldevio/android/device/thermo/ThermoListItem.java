/*
 * List row for a thermometer. Its title is the device name, its subtitle the temperature and
 * battery level or a no-data text, and its item type the thermometer icon id. It also hands back
 * its device.
 */
package nl.daldevio.android.device.thermo;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class ThermoListItem extends BasicRow implements DeviceProvider
{
	private ThermometerDevice device;
	private DaldeVioApplication application;

	public ThermoListItem(ThermometerDevice device)
	{
		super();

		this.application = DaldeVioApplication.getInstance();

		this.device = device;
	}

	@Override
	public String getTitle ()
	{
		return device.getName();
	}

	@Override
	public CharSequence getSubtitle ()
	{
		CharSequence subtitle;

		// Both values must be present. If either is its missing marker, the whole subtitle is the
		// no-data text.
		if((device.getTemperature() != Double.MIN_VALUE) && (device.getBatteryLevel() != Integer.MIN_VALUE))
		{
			// German formatting with the default fraction digits applies. A temperature of 21.5
			// with battery 80 gives "21,5" and then " °C 80%", while 21.0 gives "21" with no
			// decimal.
			final NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);

			subtitle = StyledText.buildStyledText(format.format(device.getTemperature()), " °C " + device.getBatteryLevel() + "%");
		}
		else
		{
			subtitle = StyledText.buildStyledText("", application.getString(R.string.no_data));
		}

		return subtitle;
	}

	@Override
	public int getItemType ()
	{
		return R.drawable.ic_list_thermometer;
	}

	@Override
	public Device getDevice ()
	{
		return device;
	}
}
