package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Refresh common parts on a change */
final class RefreshOnChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	RefreshOnChangeListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		// Rebuild everything
		fragment.refreshPreferences(true);
		// Refresh title and menus
		fragment.refreshTitleAndMenu();

		// Returns true so the preference keeps the new value; the rebuild and title refresh run
		// before it is stored.
		return true;
	}

}
