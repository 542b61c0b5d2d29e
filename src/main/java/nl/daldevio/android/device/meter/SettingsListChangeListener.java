/*
 * Handles a change of the kind list on the settings screen for an existing device. The chosen
 * entry value is parsed as a decimal integer and stored as both the parcel's kind and its mode.
 * The name preference is then refreshed, and returning true keeps the new value.
 */
package nl.daldevio.android.device.meter;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class SettingsListChangeListener implements OnPreferenceChangeListener {

	final AbstractDeviceSettingsFragment fragment;

	SettingsListChangeListener(AbstractDeviceSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object value) {
		int rainmeterType = Integer.parseInt((String) value);
		fragment.getParcel().setKind(rainmeterType);
		fragment.getParcel().setMode(rainmeterType);

		fragment.updateProgress();

		return true;
	}

}
