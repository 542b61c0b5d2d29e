/*
 * Applies a date preference's new Calendar value to the owning fragment's timer and refreshes its
 * summaries; returning true accepts the change.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import java.util.Calendar;

final class DateChangeListener implements OnPreferenceChangeListener {
	final TimerSettingsFragment owner;

	DateChangeListener(TimerSettingsFragment f) {
		owner = f;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue){
		owner.timer.setTime((Calendar) newValue);
		owner.updateSummaries();
		return true;
	}
}
