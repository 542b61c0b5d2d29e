/*
 * Turns the chosen off-action list value into the working switch's off status, using
 * up/down/favorite codes for Somfy devices and on/off codes for other types, then redraws the
 * preferences from that status.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.device.DeviceType;

final class OffActionChangeListener implements OnPreferenceChangeListener {
	
	private final SceneSwitchPreferenceFragment fragment;
	
	OffActionChangeListener(SceneSwitchPreferenceFragment parent) { this.fragment = parent; }
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (fragment.deviceType == DeviceType.Somfy) {
			if (newValue.toString().equals("down")) {
				fragment.sceneSwitch.setOffStatus(0);
			} else if (newValue.toString().equals("up")) {
				fragment.sceneSwitch.setOffStatus(1);
			} else if (newValue.toString().equals("favorite")) {
				fragment.sceneSwitch.setOffStatus(2);
			} else {
				// Any other Somfy value, including the empty entry, becomes -1.
				fragment.sceneSwitch.setOffStatus(-1);
			}			
		} else {
			// "on" only writes 1 when the status is not already positive, so a dimmer's stored
			// level such as 60 survives reselecting on.
			if (newValue.toString().equals("on") && fragment.sceneSwitch.getOffStatus() <= 0) {
				fragment.sceneSwitch.setOffStatus(1);
			} else if (newValue.toString().equals("off")) {
				fragment.sceneSwitch.setOffStatus(0);
			} else if (newValue.toString().equals("")) {
				fragment.sceneSwitch.setOffStatus(-1);
			}			
		}
		fragment.refreshPreferences();
		
		// False stops the list from storing the raw value itself; refreshPreferences has already
		// selected the entry that matches the new status.
		return false;
	}
	
}
