package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

/** Update summary of a list preference */
final class ListChangeListener implements Preference.OnPreferenceChangeListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	ListChangeListener(NotificationEditFragment parent) {
		fragment = parent;
	}
	
	/**
	 * Only for a ListPreference with String values; any other preference or value type throws
	 * ClassCastException.
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		
		// Call the updateEventSummary() method
		NotificationEditFragment.updateEventSummary((ListPreference)preference, (String)newValue);
		
		// Returning true lets the preference store the value after its summary was set from it.
		return true;
	}
}
