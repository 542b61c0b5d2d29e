/*
 * Edits an existing rain meter. The device is read after the activity is created and again in
 * setupContent. On first setup a parcel is seeded with the device name. On save, createSaveTask
 * writes the parcel name into the device and sends it in a pair task over the connection.
 */
package nl.daldevio.android.device.rain;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.api.request.device.rainmeter.MeterListCommand;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.weather.R;

public final class RainUpdateFragment extends AbstractDeviceSettingsFragment
{
	private RainMeterDevice device;
	private DaldeVioApplication application;

	public RainUpdateFragment()
	{
		super();

		application = DaldeVioApplication.getInstance();
		device = null;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Cached for createSaveTask, which renames this same object before sending it.
		device = (RainMeterDevice)getDevice();
	}

	@Override
	protected void setupContent ()
	{
		super.setupContent();

		// Name
		final EditTextPreference name = (EditTextPreference) findPreference("name");

		name.setTitle(R.string.pref_rain_name);
		name.setDialogTitle(R.string.pref_rain_name);
		name.setDialogMessage(R.string.pref_rain_name_title);

		// Runs only on first setup; an existing parcel holds edits in progress and is kept. A new
		// parcel starts from the device's current name, and updateProgress is called once it is in
		// place.
		if(getParcel() == null)
		{
			device = (RainMeterDevice)getDevice();

			final DeviceParcel parcel = new DeviceParcel();

			parcel.setName(device.getName());

			setParcel(parcel);
			updateProgress();
		}
	}

	@Override
	protected PairTask createSaveTask ()
	{
		// Changes the cached device object itself, so its name changes locally before the command
		// is sent.
		device.setName(getParcel().getName());

		return new PairTask(this, new MeterListCommand(application.getConnection(), device));
	}

	@Override
	protected String getDeviceName ()
	{
		return getString(R.string.pref_rain_updating_title);
	}

	@Override
	protected String getProgressMessage ()
	{
		return getString(R.string.pref_rain_updating_message);
	}

	@Override
	protected String getSuccessMessage ()
	{
		return getString(R.string.pref_rain_updating_success);
	}
}
