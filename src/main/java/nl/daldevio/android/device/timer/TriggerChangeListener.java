/*
 * Stores the newly picked trigger string, such as "time" or "pre_sunset", in the fragment's timer
 * and refreshes the summaries; returning true accepts the new value.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class TriggerChangeListener implements Preference.OnPreferenceChangeListener {
    final TimerSettingsFragment fragment;

    TriggerChangeListener(TimerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        fragment.timer.setTrigger((String) o);
        fragment.updateSummaries();
        return true;
    }
}
