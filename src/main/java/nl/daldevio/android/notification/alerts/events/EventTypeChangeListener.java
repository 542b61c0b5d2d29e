/*
 * Keeps a provider's selected option in step with the event-type list preference when the user
 * picks an entry.
 */
package nl.daldevio.android.notification.alerts.events;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

final class EventTypeChangeListener implements Preference.OnPreferenceChangeListener {
	final EventTypeProvider owner;

	EventTypeChangeListener(EventTypeProvider owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		ListPreference lp = (ListPreference)preference;
		int triggerIndex;
		// Entry values are option indexes written as strings, so a matching index also indexes
		// getOptions(). For example, choosing "2" selects the third option and shows its title as
		// the summary.
		for (triggerIndex = 0; triggerIndex < lp.getEntryValues().length; triggerIndex++) {
			if (lp.getEntryValues()[triggerIndex].equals(newValue)) {
				preference.setSummary(lp.getEntries()[triggerIndex]);
				owner.setSelectedOption(owner.getOptions().get(triggerIndex));
			}
		}
		// Accepts the change even if no entry matched.
		return true;
	}
}
