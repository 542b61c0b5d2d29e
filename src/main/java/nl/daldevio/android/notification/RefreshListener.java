package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Refresh common parts on a change */
final class RefreshListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	RefreshListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		// Refresh titles and menus
		fragment.refreshTitleAndMenu();

		// Returns true so the preference stores the value; only title and menu are refreshed, not
		// the preference list.
		return true;
	}
}
