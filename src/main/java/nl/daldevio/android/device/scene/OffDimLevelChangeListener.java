/*
 * Copies the off dim level from its seek bar preference into the working switch's off status.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.android.preference.SeekBarPreference;

final class OffDimLevelChangeListener implements OnPreferenceChangeListener {
	private final SceneSwitchPreferenceFragment fragment;
	
	OffDimLevelChangeListener(SceneSwitchPreferenceFragment parent) { this.fragment = parent; }
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The list and the dim preference are not refreshed here; returning true lets the seek bar
		// keep the new value.
		fragment.sceneSwitch.setOffStatus(((SeekBarPreference) preference).getValue());
		return true;
	}
	
}
