/*
 * Stores the device picked in the scene device picker on the fragment's working switch, refreshes
 * the screen, and closes the activity when no device is set.
 */
package nl.daldevio.android.device.scene;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.device2.Device;

final class DevicePickerChangeListener implements OnPreferenceChangeListener {
	final SceneSwitchPreferenceFragment fragment;
	
	DevicePickerChangeListener(SceneSwitchPreferenceFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (newValue != null) {
			fragment.sceneSwitch.setDevice((Device) newValue);
			fragment.refreshPreferences();
		}
		// Runs after a null value too, so a picker left without any device ends the screen because
		// there is nothing to configure.
		if (fragment.sceneSwitch.getDevice() == null) {
			fragment.getActivity().finish();
		}
		return true;
	}
	
}
