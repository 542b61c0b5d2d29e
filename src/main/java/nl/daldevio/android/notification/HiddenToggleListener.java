package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Toggle the action state and refresh the preferences */
final class HiddenToggleListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	HiddenToggleListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.actionEnabled = (Boolean)newValue;
		fragment.refreshPreferences(true);
		fragment.refreshTitleAndMenu();

		// Returning false leaves the preference's stored value unchanged; the state lives in
		// actionEnabled and the rebuilt list.
		return false;
	}
}
