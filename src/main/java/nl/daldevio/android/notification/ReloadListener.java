package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Refresh title and menu on a change */
final class ReloadListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	ReloadListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		// Refresh titles and menus
		fragment.refreshTitleAndMenu();

		// Returns true so the preference stores the value; the preference list itself is not
		// rebuilt here.
		return true;
	}
}
