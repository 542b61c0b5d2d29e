/*
 * List row for a rain meter. Its title is the device name, its subtitle the rain amount in mm or a
 * no-data text, and its item type the rain-meter icon id. It also hands back its device.
 */
package nl.daldevio.android.device.rain;

import java.text.NumberFormat;
import java.util.Locale;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.base.BasicRow;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public final class RainListItem extends BasicRow implements DeviceProvider
{
	private RainMeterDevice device;
	private DaldeVioApplication application;

	public RainListItem(RainMeterDevice device)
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

		// Double.MIN_VALUE is the missing marker. Otherwise German formatting with at least one
		// decimal applies, so 2.5 gives "2,5" and 3 gives "3,0", with " mm" styled after it.
		if(device.getRain() == Double.MIN_VALUE)
		{
			subtitle = StyledText.buildStyledText("", application.getString(R.string.no_data));
		}
		else
		{
			final NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
			format.setMinimumFractionDigits(1);

			subtitle = StyledText.buildStyledText(format.format(device.getRain()), " mm");
		}

		return subtitle;
	}

	@Override
	public int getItemType ()
	{
		return R.drawable.ic_list_rainmeter;
	}

	@Override
	public Device getDevice ()
	{
		return device;
	}
}
