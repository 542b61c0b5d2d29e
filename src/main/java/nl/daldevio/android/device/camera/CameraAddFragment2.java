/*
 * Edits a camera's connection settings through four text preferences, keeping the edits in a
 * DeviceParcel whose generic fields are reused: note holds the username, extra the password,
 * description the host and threshold the port. setupContent loads the preferences and attaches one
 * change listener to each. If there is no parcel yet, it seeds one from the camera and renders it.
 * Each listener writes its value into the parcel and calls updateProgress, which refreshes every
 * preference and passes the parcel to the verifier. createSaveTask copies the parcel back onto the
 * camera and wraps an edit request in a PairTask.
 */
package nl.daldevio.android.device.camera;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceSettingsFragment;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.request.camera.CameraEditRequest;
import nl.daldevio.weather.R;

public final class CameraAddFragment2 extends AbstractDeviceSettingsFragment {
	// Application
	private DaldeVioApplication app = DaldeVioApplication.getInstance();

	/**
	 * Set in onActivityCreated and, when no parcel exists, again in setupContent; createSaveTask
	 * writes the edited values into this same object before sending it.
	 */
	private CameraDevice camera = null;

    private EditTextPreference usernamePref;
    private EditTextPreference passwordPref;
    private EditTextPreference ipAddressPref;
    private EditTextPreference portPref;

	/**
	 * Created in onCreate; updateProgress uses it on every render, so it must be set before any
	 * preference change or default seeding triggers a render.
	 */
	private CameraVerifier summaryUpdater;

	//
	// ** Lifecycle ********************************************************** //
	//

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Create summaryUpdater
		this.summaryUpdater = new CameraVerifier(this);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//Get the camera connection information
		this.camera    = (CameraDevice) this.getDevice();
	}

	//
	// ** Rendering ********************************************************** //
	//

	//Updates preferences
	@Override
	protected final void updateProgress() {
		 //Get all information
		DeviceParcel d = this.getParcel();

		// Username and host are shown in plain text as summaries, so the closed preference shows
		// the current value.
		this.usernamePref.setText(d.getNote());
		this.usernamePref.setSummary(d.getNote());
		this.passwordPref.setText(d.getExtra());
		// The password itself never appears as a summary: empty gives a blank summary, and
		// anything else gives a fixed string resource.
		if (d.getExtra().length() == 0) {
			this.passwordPref.setSummary("");
		} else {
			this.passwordPref.setSummary(R.string.password_set);
		}

		this.ipAddressPref.setText(d.getDescription());
		this.ipAddressPref.setSummary(d.getDescription());
		// The port travels as text, because the listener stores the raw edited string in
		// threshold.
		this.portPref.setText(d.getThreshold());
		this.portPref.setSummary(d.getThreshold());

        //Verify connection
        this.summaryUpdater.startVerification(d);

        // The superclass update runs only after all summaries are filled and verification has
        // started.
        super.updateProgress();
	}

	@Override
	protected final void setupContent() {
		//Update preferences
		this.addPreferencesFromResource(R.xml.camera_add_prefs);

		//Setup some preferences
        this.usernamePref = (EditTextPreference) this.findPreference("username");
        // Each listener holds this fragment so it can reach the shared parcel and re-render after
        // storing its field.
        this.usernamePref.setOnPreferenceChangeListener(new UsernameChangeListener2(this));
        this.passwordPref = (EditTextPreference) this.findPreference("password");
        this.passwordPref.setOnPreferenceChangeListener(new PasswordChangeListener2(this));
        this.ipAddressPref = (EditTextPreference) this.findPreference("ip_address");
        this.ipAddressPref.setOnPreferenceChangeListener(new IpAddressChangeListener2(this));
        this.portPref = (EditTextPreference) this.findPreference("port");
        this.portPref.setOnPreferenceChangeListener(new PortChangeListener2(this));

		//Setup preferences
		super.setupPreferences(false, true);

		//Set defaults if nothing yet was set
		if (this.getParcel() == null) {
			// The camera is read again here so the defaults below come from the current device,
			// even if onActivityCreated has not set the field yet.
			this.camera    = (CameraDevice) this.getDevice();

			//Setup default values from the camera
			DeviceParcel d = new DeviceParcel();
			// Maps camera properties onto the parcel fields that the listeners and updateProgress
			// use: username to note, password to extra, host to description, port to threshold.
			d.setName(this.camera.getName());
			d.setNote(this.camera.getUsername());
			d.setExtra(this.camera.getPassword());
			d.setDescription(this.camera.getHost());
			d.setThreshold(this.camera.getPort());
			this.setParcel(d);

			//Update with the new information
			this.updateProgress();
		}
	}

	//
	// ** Specialization ***************************************************** //
	//

	//Create the task for doing the save
	@Override
	protected final PairTask createSaveTask() {
		// Reverses the mapping made in setupContent, so this needs a parcel to exist, and the
		// parcel's values overwrite the camera's own.
		camera.setName(this.getParcel().getName());
		camera.setHost(this.getParcel().getDescription());
		camera.setPort(this.getParcel().getThreshold());
		camera.setUsername(this.getParcel().getNote());
		camera.setPassword(this.getParcel().getExtra());
		return new PairTask(this, new CameraEditRequest(app.getConnection(), camera));
	}

	//Internals
	@Override
	protected final String getDeviceName() {
		return this.getString(R.string.pref_camera_updating_title);
	}
	@Override
	protected final String getProgressMessage() {
		return this.getString(R.string.pref_camera_updating_message);
	}
	@Override
	protected final String getSuccessMessage() {
		return this.getString(R.string.pref_camera_updating_success);
	}
}
