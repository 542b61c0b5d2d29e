/*
 * Stores the newly chosen action string in the fragment's shared timer and refreshes the
 * summaries; returning true lets the preference accept the new value.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class ActionChangeListener implements Preference.OnPreferenceChangeListener {
    final TimerSettingsFragment fragment;

    ActionChangeListener(TimerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        fragment.timer.setAction((String) o);
        fragment.updateSummaries();
        return true;
    }
}
