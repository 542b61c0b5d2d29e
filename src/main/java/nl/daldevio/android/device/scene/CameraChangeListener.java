/*
 * Handles a new camera choice in the scene editor. It stores the chosen id in the device parcel
 * and sends it to the scene through the owner's formatDuration. It then swaps the camera
 * category's add entry for a loading row until the camera reply rebuilds the category.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;

import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.weather.R;

final class CameraChangeListener implements OnPreferenceChangeListener {
	
	private final PreferenceCategory category;
	final SceneEditFragment owner;

	CameraChangeListener(final SceneEditFragment owner, final PreferenceCategory category) {
		this.owner = owner;
		this.category = category;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		
		// The list value arrives as a String holding an integer id; a non-numeric value makes
		// parseInt throw before anything is sent.
		owner.getDeviceParcel().setMode(Integer.parseInt((String) newValue));
		owner.formatDuration(Integer.parseInt((String) newValue));
		
		Preference pref = null;
		pref = new LoadingPreference(owner.getActivity());
		pref.setTitle(R.string.updating_camera_);
		pref.setKey("camera_loading");
		// The loading row's key, camera_loading, differs from the add entry's key, camera_add.
		category.removePreference(owner.findPreference("camera_add"));
		category.addPreference(pref);
				
		// Returning true lets the list preference keep the new value.
		return true;
	}

}
