/*
 * Copies each edited name into the add-scene fragment's parcel and refreshes its views; returning
 * true lets the preference keep the new value.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class NameChangeListener implements Preference.OnPreferenceChangeListener {
	final AddSceneFragment fragment;
	
	NameChangeListener(AddSceneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.parcel.setName((String) newValue);
		fragment.updateViews();
		
		return true;
	}
}
