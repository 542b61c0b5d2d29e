/*
 * Copies the selected days into the owning fragment's timer when the repetition preference
 * changes, then refreshes the summaries.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.android.preference.RepetitionSelectionPreference;

final class RepetitionChangeListener implements OnPreferenceChangeListener {
	final TimerSettingsFragment owner;

	RepetitionChangeListener(TimerSettingsFragment f) {
		owner = f;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue){
		// Reads the days from the preference, not from newValue, so a preference of any other type
		// makes the cast throw.
		owner.timer.setDays(((RepetitionSelectionPreference) preference).getSelectedDays());
		owner.updateSummaries();
		return true;
	}
}
