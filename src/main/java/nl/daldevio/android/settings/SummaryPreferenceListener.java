/*
 * Copies a text preference's new value into its summary, cut to at most 50 characters, and always
 * accepts the change.
 */
package nl.daldevio.android.settings;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

final class SummaryPreferenceListener implements OnPreferenceChangeListener {
    SummaryPreferenceListener(SettingsFragment settings) {
        this.settings = settings;
    }

    final SettingsFragment settings;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = (String) newValue;
        if (value.length() > 50) {
            // For example, a 60-character name shows only its first 50 characters, while the
            // stored value keeps all 60.
            value = value.substring(0, 50);
        }
        preference.setSummary(value);
        return true;
    }
}
