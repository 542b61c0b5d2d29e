package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Toggle the notification state and refresh the preferences */
final class EnabledChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create click listener with parent fragment */
	EnabledChangeListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		fragment.notificationEnabled = (Boolean)newValue;
		fragment.refreshPreferences(true);
		// Refresh titles and menus
		fragment.refreshTitleAndMenu();

		// Returns false so the preference does not store the value itself; the state is kept in
		// the fragment field and shown by the rebuild.
		return false;
	}

}
