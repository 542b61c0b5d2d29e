/*
 * Adds a rain meter by filling in the shared add-device screen with rain-specific texts, icon and
 * title. The base class drives the flow and calls createSaveTask when saving. createSaveTask
 * builds a probe task around a rain-meter command, using the application connection and the name
 * held in the parcel.
 */
package nl.daldevio.android.device.rain;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.request.device.rainmeter.RainMeterCommand;
import nl.daldevio.weather.R;

public final class RainAddFragment extends AbstractDeviceAddFragment
{
	/**
	 * Application singleton, fetched once in the constructor and used only for its connection when
	 * the save task is built.
	 */
	private DaldeVioApplication application;

	public RainAddFragment()
	{
		super();

		application = DaldeVioApplication.getInstance();
	}

	@Override
	protected void initViews ()
	{
		// Base setup runs first, so the "name" preference exists before its title and dialog texts
		// are replaced below.
		super.initViews();

		// Name
		final EditTextPreference name = (EditTextPreference) findPreference("name");

		name.setTitle(R.string.pref_rain_name);
		name.setDialogTitle(R.string.pref_rain_name);
		name.setDialogMessage(R.string.pref_rain_name_title);
	}

	@Override
	protected ProbeTask createSaveTask ()
	{
		// The name is read from the parcel at save time, so the value currently held there is the
		// one sent.
		return new ProbeTask(this, new RainMeterCommand(application.getConnection(), getParcel().getName()));
	}

	@Override
	protected String getProgressTitle ()
	{
		return getString(R.string.pref_rain_adding_title);
	}

	@Override
	protected String getProgressMessage ()
	{
		return getString(R.string.pref_rain_adding_message);
	}

	@Override
	protected String getSuccessMessage ()
	{
		return getString(R.string.pref_rain_adding_success);
	}

	@Override
	protected int getIconResource ()
	{
		return R.drawable.ic_list_rainmeter;
	}

	@Override
	protected int getTitleResource ()
	{
		return R.string.pref_add_rain;
	}
}
