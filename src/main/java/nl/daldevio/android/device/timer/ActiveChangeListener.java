/*
 * Copies the checkbox's new Boolean state into the timer's active flag, then refreshes the
 * summaries; returning true lets the checkbox keep the new value.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class ActiveChangeListener implements Preference.OnPreferenceChangeListener {
    final TimerSettingsFragment fragment;

    ActiveChangeListener(TimerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        fragment.timer.setActive((Boolean) o);
        fragment.updateSummaries();
        return true;
    }
}
