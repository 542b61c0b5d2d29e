/*
 * Adds a thermometer with a name and a channel. initViews labels the "name" and "list"
 * preferences. The kind value in the parcel serves as the channel: it decides whether the channel
 * is shown and what its summary says. createSaveTask sends the name and kind in a thermometer-add
 * command through a probe task.
 */
package nl.daldevio.android.device.thermo;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.thermometer.ThermometerAddCommand;
import nl.daldevio.weather.R;

public final class ThermoAddFragment extends AbstractDeviceAddFragment
{
	/**
	 * Kept so updateSummaries can rewrite its summary; it stays null until initViews has run,
	 * which updateSummaries checks for.
	 */
	private ListPreference channelPreference;

	private DaldeVioApplication application;

	public ThermoAddFragment()
	{
		super();

		application = DaldeVioApplication.getInstance();
	}

	@Override
	protected void initViews ()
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
	}

	@Override
	protected boolean shouldShowChannel ()
	{
		// Kind 0 hides the channel whatever the base decides; any other kind defers to the base.
		return getParcel().getKind() == 0 ? false : super.shouldShowChannel();
	}

	@Override
	protected void updateSummaries ()
	{
		super.updateSummaries();

		if(channelPreference != null)
		{
			// A positive kind, such as 2, fills the channel format string with 2. Zero or a
			// negative kind restores the generic summary.
			if(getParcel().getKind() > 0)
			{
				channelPreference.setSummary(getString(R.string.pref_thermo_channel_format, getParcel().getKind()));
			}
			else
			{
				channelPreference.setSummary(R.string.pref_thermo_channel_summary);
			}
		}
	}

	@Override
	protected ProbeTask createSaveTask ()
	{
		// Name and kind are both read from the parcel at save time.
		return new ProbeTask(this, new ThermometerAddCommand(application.getConnection(), getParcel().getName(), getParcel().getKind()));
	}

	@Override
	protected String getProgressTitle ()
	{
		return getString(R.string.pref_thermo_adding_title);
	}

	@Override
	protected String getProgressMessage ()
	{
		return getString(R.string.pref_thermo_adding_message);
	}

	@Override
	protected String getSuccessMessage ()
	{
		return getString(R.string.pref_thermo_adding_success);
	}

	@Override
	protected int getIconResource ()
	{
		return R.drawable.ic_list_thermometer;
	}

	@Override
	protected int getTitleResource ()
	{
		return R.string.pref_add_thermo;
	}
}
