/*
 * Reacts to the discovery checkbox. Turning it on resets the host and port preferences, both text
 * and summary. Turning it off leaves them untouched.
 */
package nl.daldevio.android.settings;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class DiscoveryPreferenceListener implements OnPreferenceChangeListener {
    DiscoveryPreferenceListener(SettingsFragment settings, EditTextPreference host, EditTextPreference port) {
        this.hostPreference = host;
        this.portPreference = port;
        this.settings = settings;
    }

    private final EditTextPreference portPreference;
    private final EditTextPreference hostPreference;

    final SettingsFragment settings;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the checkbox's new state, so this cast assumes the listener is attached only
        // to a boolean preference.
        boolean discoveryChecked = (Boolean) newValue;

        if (discoveryChecked) {
            // Always fill the default daldevio uri.
            this.hostPreference.setText("");
            this.hostPreference.setSummary("");
            // The port text and summary both become 80, so the display matches the stored value at
            // once.
            this.portPreference.setText("80");
            this.portPreference.setSummary("80");
        }

        // The change is always accepted, so the checkbox state is stored. The resulting shared
        // preference change makes SettingsFragment rebuild the screen, and with discovery on, the
        // host and port preferences are removed.
        return true;
    }
}
