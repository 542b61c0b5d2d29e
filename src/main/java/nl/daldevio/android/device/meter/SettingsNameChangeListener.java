/*
 * Copies an edited name from the settings screen into the fragment's parcel and then refreshes the
 * name preference text and summary. Returning true lets the preference keep the value.
 */
package nl.daldevio.android.device.meter;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class SettingsNameChangeListener implements OnPreferenceChangeListener {

	final AbstractDeviceSettingsFragment fragment;

	SettingsNameChangeListener(AbstractDeviceSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference pref, Object value) {
		fragment.getParcel().setName((String) value);

		fragment.updateProgress();

		return true;
	}

}
