/*
 * Edits an existing thermometer's name and channel. setupContent labels the preferences and, on
 * first setup, seeds a parcel from the device name and sensor index. updateProgress mirrors the
 * parcel's kind into the channel preference. createSaveTask copies the parcel back into the cached
 * device and sends it in a thermometer-update command through a pair task.
 */
package nl.daldevio.android.device.thermo;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.api.request.device.thermometer.ThermometerUpdateCommand;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.weather.R;

public final class ThermoUpdateFragment extends AbstractDeviceSettingsFragment
{
	private ThermometerDevice device;

	/**
	 * Assigned in setupContent. updateProgress dereferences it without a check, so it must be set
	 * before updateProgress is reached.
	 */
	private ListPreference channelPreference;

	private DaldeVioApplication application;

	public ThermoUpdateFragment()
	{
		super();

		application = DaldeVioApplication.getInstance();
		device = null;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		device = (ThermometerDevice)getDevice();
	}

	@Override
	protected void setupContent ()
	{
		super.refreshWithList();

		// Name
		final EditTextPreference name = (EditTextPreference) findPreference("name");

		name.setTitle(R.string.pref_thermo_name);
		name.setDialogTitle(R.string.pref_thermo_name);
		name.setDialogMessage(R.string.pref_thermo_name_title);

		// Channel
		channelPreference = (ListPreference) findPreference("list");

		channelPreference.setTitle(R.string.pref_thermo_channel);
		channelPreference.setSummary(R.string.pref_thermo_channel_summary);
		channelPreference.setDialogTitle(R.string.pref_thermo_channel);

		// Fill the parcel from the device
		if(getParcel() == null)
		{
			// Runs only when no parcel exists, so edits in progress are kept. The sensor index
			// becomes the parcel kind, which the channel list then reflects.
			device = (ThermometerDevice)getDevice();

			final DeviceParcel parcel = new DeviceParcel();

			parcel.setName(device.getName());
			parcel.setKind(device.getSensorIndex());

			setParcel(parcel);
			updateProgress();
		}
	}

	@Override
	protected void updateProgress ()
	{
		super.updateProgress();

		// Kind 3 shows the formatted summary and selects list value "3". Kind 0 or less only
		// restores the generic summary and leaves the selected value unchanged.
		if(getParcel().getKind() > 0)
		{
			channelPreference.setSummary(getString(R.string.pref_thermo_channel_format, getParcel().getKind()));
			channelPreference.setValue(Integer.toString(getParcel().getKind()));
		}
		else
		{
			channelPreference.setSummary(R.string.pref_thermo_channel_summary);
		}
	}

	@Override
	protected PairTask createSaveTask ()
	{
		// The parcel values are written into the cached device object itself before the command
		// runs, so the local object changes first.
		final ThermometerDevice thermometer = device;

		thermometer.setName(getParcel().getName());
		thermometer.setSensorIndex(getParcel().getKind());

		return new PairTask(this, new ThermometerUpdateCommand(application.getConnection(), thermometer));
	}

	@Override
	protected String getDeviceName ()
	{
		return getString(R.string.pref_thermo_updating_title);
	}

	@Override
	protected String getProgressMessage ()
	{
		return getString(R.string.pref_thermo_updating_message);
	}

	@Override
	protected String getSuccessMessage ()
	{
		return getString(R.string.pref_thermo_updating_success);
	}
}
