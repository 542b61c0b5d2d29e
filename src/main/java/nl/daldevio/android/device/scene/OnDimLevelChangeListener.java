/*
 * Copies the on dim level from its seek bar preference into the working switch's on status.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.android.preference.SeekBarPreference;

final class OnDimLevelChangeListener implements OnPreferenceChangeListener {
	private final SceneSwitchPreferenceFragment fragment;
	
	OnDimLevelChangeListener(SceneSwitchPreferenceFragment parent) { this.fragment = parent; }
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value is read from the preference object, and no refresh follows; returning true
		// lets the seek bar keep the new level.
		fragment.sceneSwitch.setOnStatus(((SeekBarPreference) preference).getValue());
		return true;
	}
	
}
