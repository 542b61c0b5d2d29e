/*
 * Turns the chosen on-action list value into the working switch's on status, using
 * up/down/favorite codes for Somfy devices and on/off codes for other types, then redraws the
 * preferences from that status.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.device.DeviceType;

final class OnActionChangeListener implements OnPreferenceChangeListener {
	private final SceneSwitchPreferenceFragment fragment;
	
	OnActionChangeListener(SceneSwitchPreferenceFragment parent) { this.fragment = parent; }
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (fragment.deviceType == DeviceType.Somfy) {
			if (newValue.toString().equals("down")) {
				fragment.sceneSwitch.setOnStatus(0);
			} else if (newValue.toString().equals("up")) {
				fragment.sceneSwitch.setOnStatus(1);
			} else if (newValue.toString().equals("favorite")) {
				fragment.sceneSwitch.setOnStatus(2);
			} else {
				// Any other Somfy value, including the empty entry, becomes -1.
				fragment.sceneSwitch.setOnStatus(-1);
			}			
		} else {
			// "on" writes 1 only when the status is 0 or -1, so an existing dim level such as 40
			// is kept when on is chosen again.
			if (newValue.toString().equals("on") && fragment.sceneSwitch.getOnStatus() <= 0) {
				fragment.sceneSwitch.setOnStatus(1);
			} else if (newValue.toString().equals("off")) {
				fragment.sceneSwitch.setOnStatus(0);
			} else if (newValue.toString().equals("")) {
				fragment.sceneSwitch.setOnStatus(-1);
			}			
		}
		fragment.refreshPreferences();
		
		// False keeps the list from storing newValue itself; refreshPreferences has already
		// selected the entry derived from the status.
		return false;
	}
}
