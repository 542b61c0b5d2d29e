package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

/** Start new receiver registration on a click */
final class ManageClickListener implements Preference.OnPreferenceClickListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	ManageClickListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		new NotificationRegistration().startRegistration(fragment.getActivity());
		// Returns false, so the click counts as unhandled and the preference's default click
		// handling still runs.
		return false;
	}

}
