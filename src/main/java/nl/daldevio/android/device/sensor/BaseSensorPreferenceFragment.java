/*
 * Shared screen for adding a sensor. The user sets a name and picks a code, both held in the
 * device parcel, and saving hands a request built by a subclass to a ProbeTask. Name edits arrive
 * through SensorNameChangeListener, and code picks through SensorCodeClickListener and the code
 * selection activity's result. Each path updates device and then calls refreshSummaries, which
 * also refreshes the menu so the save state follows. The device survives recreation as a byte
 * array in the saved state.
 */
package nl.daldevio.android.device.sensor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.BaseListFragment;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.preference.FilteredEditTextPreference;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorType;
import nl.daldevio.weather.R;

/**
 * Provides common functionality for adding a sensor.
 * 
 * Subclasses build the request in {@link #createSensor} from the device name and serial.
 */
public abstract class BaseSensorPreferenceFragment extends BaseListFragment {
	/**
	 * Taken once from the application singleton; only its connection is used, when saving.
	 */
	private DaldeVioApplication application = DaldeVioApplication.getInstance();
	private FilteredEditTextPreference namePreference = null;
	private Preference codePreference = null;
	/**
	 * Working state for the new sensor, package-visible so the name listener can write into it.
	 */
	DeviceParcel device = new DeviceParcel();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// refreshSummaries uses namePreference and codePreference, so initViews must have
		// run before the state is restored.
		if (savedInstanceState != null) {
			DeviceParcel restoreDevice = (DeviceParcel) DeviceParcel.parseParcelable(savedInstanceState.
					getByteArray("nl.daldevio.state.bytes"));
			// When parsing yields null, the fresh empty device stays in place.
			if (restoreDevice != null) {
				device = restoreDevice;
				refreshSummaries();
			}
		}
	}
	
	@Override
	protected void initViews() {
		// Loads the XML first so both lookups below find their preferences.
		addPreferencesFromResource(R.xml.sensor_add_prefs);
		namePreference = (FilteredEditTextPreference) findPreference("name");
		namePreference.setOnPreferenceChangeListener(new SensorNameChangeListener(this));
		codePreference = findPreference("code");
		codePreference.setOnPreferenceClickListener(new SensorCodeClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result with data takes the chosen code as the serial, and a cancel carrying
		// reset=true clears it; any other result changes nothing. The request code is not checked.
		if (resultCode == Activity.RESULT_OK && data != null) {
			device.setSerial(data.getStringExtra("code"));
			refreshSummaries();
		} else if (resultCode == Activity.RESULT_CANCELED && data != null && 
				data.getBooleanExtra("reset", false)) {
			device.setSerial("");
			refreshSummaries();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that onActivityCreated reads back.
		outState.putByteArray("nl.daldevio.state.bytes", device.toByteArray());
	}

	protected abstract AddDeviceRequest createSensor(Endpoint connection,
			String name, String serial);
	
	protected abstract SensorType getSensorType();
	
	@Override
	protected final boolean isSaveEnabled() {
		// Save is offered only when both name and serial are non-empty; for example, a named
		// sensor without a code keeps save disabled.
		return device.getName().length() != 0 && device.getSerial().length() != 0;
	}

	final void refreshSummaries() {
		namePreference.setText(device.getName());
		namePreference.setSummary(device.getName());
		if (device.getSerial().length() > 0) {
			codePreference.setSummary(device.getSerial());
		} else {
			codePreference.setSummary(R.string.pref_code_none);
		}
		// Re-evaluates isSaveEnabled after every name or code change.
		refreshMenu();
	}
	
	protected final void openCodeSelection() {
		Intent codeSelection = new Intent(getActivity(), CodeSelectionActivity.class);
		codeSelection.putExtra("nl.daldevio.codes.DeviceType", DeviceType.Sensor);		
		codeSelection.putExtra("nl.daldevio.codes.SensorType", getSensorType());
		// Generated and manual codes are turned off, so the serial can only be one of the codes
		// the selection screen offers for this sensor type.
		codeSelection.putExtra("nl.daldevio.codes.AllowGenerateCode", false);
		codeSelection.putExtra("nl.daldevio.codes.AllowManualCode", false);
		startActivityForResult(codeSelection, 0);
	}
	
	@Override
	protected final ProbeTask createSaveTask() {
		// Uses the name and serial as they are at the moment of saving.
		return new ProbeTask(this, createSensor(application.getConnection(),
				device.getName(), device.getSerial()));
	}
}
