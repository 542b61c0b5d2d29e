package nl.daldevio.android.device.camera;

import android.text.TextUtils;

import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.weather.R;

/**
 * The CameraVerifier starts a connection with the camera and reports its status
 */
public final class CameraVerifier
{
	PreferenceFragment fragment = null;
	/**
	 * Kept so the retry row can repeat verification with the last parcel.
	 */
	DeviceParcel deviceParcel = null;
	
	public CameraVerifier(PreferenceFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Starts the verification
	 * @param parcel A DeviceParcel from which to take the connection settings
	 */
	public final void startVerification(final DeviceParcel parcel)
	{
		this.deviceParcel = parcel;

		// Show results
		final PreferenceCategory category = (PreferenceCategory) fragment.findPreference("camera_feed");
		// Cleared first so old results disappear even when verification is skipped below.
		category.removeAll();

		// Host, port and username are required. An empty password is still verified.
		if(TextUtils.isEmpty(parcel.getNote()) || TextUtils.isEmpty(parcel.getDescription()) || TextUtils.isEmpty(parcel.getThreshold()))
			return;
		
		final LoadingPreference preference = new LoadingPreference(fragment.getActivity());
		preference.setKey("camera_loading");
		preference.setTitle(R.string.verifying);
		category.addPreference(preference);		

		// The task replaces this loading row with the result once it finishes.
		final CameraDevice settings = new CameraDevice();
		settings.setHost(parcel.getDescription());
		settings.setPort(parcel.getThreshold());
		settings.setUsername(parcel.getNote());
		settings.setPassword(parcel.getExtra());

		// Execute the task
		new CameraVerifyTask(this).execute(new CameraDevice[]{settings});
	}
}
