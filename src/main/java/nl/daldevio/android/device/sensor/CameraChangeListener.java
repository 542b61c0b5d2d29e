/*
 * Handles a choice in the camera list. The picked value is a string holding a camera id, or -1 for
 * none; it is stored as the parcel's mode, and the device is then asked to link or unlink that
 * camera. The list entry is swapped for a loading entry until SensorEditFragment's onComplete
 * rebuilds the category from the reply.
 */
package nl.daldevio.android.device.sensor;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.weather.R;

// Update listener for camera changes
final class CameraChangeListener implements Preference.OnPreferenceChangeListener {
  private final PreferenceCategory cameraCategory;
  final SensorEditFragment fragment;

	CameraChangeListener(SensorEditFragment fragment, PreferenceCategory category) {
    this.fragment = fragment;
		this.cameraCategory = category;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		int camera = Integer.parseInt((String) newValue);
		fragment.getParcel().setMode(camera);
    // -1: no camera linked
    if (camera == -1) {
    	fragment.removeCamera();
    } else {
    	fragment.updateCamera(Integer.parseInt((String) newValue));
    }
		
		// Show a loading entry while the camera is updated
		LoadingPreference addCameraPreference = new LoadingPreference(fragment.getActivity());
		addCameraPreference.setTitle(R.string.updating_camera_);
		addCameraPreference.setKey("camera_loading");
		cameraCategory.removePreference(fragment.findPreference("camera_add"));
		cameraCategory.addPreference(addCameraPreference);

		// Returning true lets the list preference keep the new value.
		return true;
	}
}
