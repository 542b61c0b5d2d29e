/*
 * Stores the device picked for the timer in the fragment.
 */
package nl.daldevio.android.device.timer;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.device2.Device;

final class DeviceChangeListener implements Preference.OnPreferenceChangeListener {
    final TimerSettingsFragment fragment;

    DeviceChangeListener(TimerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        fragment.device = (Device) o;
        // A null device closes the whole activity. Otherwise setupPreferences runs again and, with
        // a device now set, removes the picker before the summaries are refreshed.
        if (fragment.device == null) {
            fragment.getActivity().finish();
        } else {
            fragment.setupPreferences();
            fragment.updateSummaries();
        }
        return true;
    }
}
