/*
 * Builds the preference screen for adding a camera. Four text preferences (username, password, IP
 * address, port) write into the shared DeviceParcel through their change listeners, and each
 * listener then calls updateSummaries. That method copies the parcel back into the preferences,
 * restarts a CameraVerifier connection check with the current values and then defers to the base
 * class. Saving is allowed only once all four values are non-empty, and the save task sends a
 * CameraAddRequest built from the parcel. The parcel fields are reused as they stand: note holds
 * the username, extra the password, description the address and threshold the port.
 */
package nl.daldevio.android.device.camera;

import android.os.Bundle;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.meter.AbstractDeviceAddFragment;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.request.device.add.camera.CameraAddRequest;
import nl.daldevio.weather.R;

/**
 * The PreferenceFragment for adding a camera
 */
public final class CameraAddFragment extends AbstractDeviceAddFragment
{
	private EditTextPreference usernamePreference;
	private EditTextPreference passwordPreference;
	private EditTextPreference ipAddressPreference;
	private EditTextPreference portPreference;

	private CameraVerifier verifier = null;
	
	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// updateSummaries dereferences the verifier on every call, so it has to be set before that
		// method first runs.
		verifier = new CameraVerifier(this);
	}

	@Override
	protected final ProbeTask createSaveTask()
	{
		final DeviceParcel parcel = getParcel();
		// The request takes the parcel fields in the order name, description (address), threshold
		// (port), note (username), extra (password), and uses the application-wide connection.
		return new ProbeTask(this, new CameraAddRequest(DaldeVioApplication.getInstance().getConnection(), parcel.getName(), parcel.getDescription(), parcel.getThreshold(), parcel.getNote(), parcel.getExtra()));
	}

	@Override
	protected final void initViews()
	{
		// Load the preferences
		addPreferencesFromResource(R.xml.camera_add_prefs);
		
		usernamePreference = (EditTextPreference) findPreference("username");
		usernamePreference.setOnPreferenceChangeListener(new UsernameChangeListener(this));
		
		passwordPreference = (EditTextPreference) findPreference("password");
		passwordPreference.setOnPreferenceChangeListener(new PasswordChangeListener(this));

		ipAddressPreference = (EditTextPreference) findPreference("ip_address");
		ipAddressPreference.setOnPreferenceChangeListener(new IpAddressChangeListener(this));

		portPreference = (EditTextPreference) findPreference("port");
		portPreference.setOnPreferenceChangeListener(new PortChangeListener(this));

		super.setupPreferences(false, true);
	}

	@Override
	protected final void updateSummaries()
	{
		final DeviceParcel parcel = getParcel();
		
		usernamePreference.setText(parcel.getNote());
		usernamePreference.setSummary(parcel.getNote());
		
		passwordPreference.setText(parcel.getExtra());
		
		// An empty password gets an empty summary, and any non-empty one gets only a fixed
		// "password set" string, so the password text itself is not shown as the summary.
		if(parcel.getExtra().length() == 0)
			passwordPreference.setSummary("");
		else
			passwordPreference.setSummary(R.string.password_set);

		ipAddressPreference.setText(parcel.getDescription());
		ipAddressPreference.setSummary(parcel.getDescription());
		
		portPreference.setText(parcel.getThreshold());
		portPreference.setSummary(parcel.getThreshold());
		
		// Every call here, and so every change to any of the four fields, starts a fresh
		// verification with the whole parcel; the verifier returns without connecting if the
		// username, address or port is empty.
		verifier.startVerification(parcel);			
		
		super.updateSummaries();
	}

	@Override
	protected final boolean isSaveEnabled()
	{
		final DeviceParcel parcel = getParcel();
		// Example: with address, port and username filled in but an empty password, this returns
		// false without asking the base class; the base class decides only when all four are
		// non-empty.
		if(parcel.getDescription().length() == 0 || parcel.getThreshold().length() == 0 || parcel.getNote().length() == 0 || parcel.getExtra().length() == 0) 
			return false;
		else
			return super.isSaveEnabled();
	}

	@Override
	protected final String getProgressTitle()
	{
		return getString(R.string.pref_camera_adding_title);
	}

	@Override
	protected final String getProgressMessage()
	{
		return getString(R.string.pref_camera_adding_message);
	}

	@Override
	protected final String getSuccessMessage()
	{
		return getString(R.string.pref_camera_adding_success);
	}

	@Override
	protected final int getIconResource()
	{
		return R.drawable.ic_menu_camera;
	}

	@Override
	protected final int getTitleResource()
	{
		return R.string.pref_add_camera;
	}
}
