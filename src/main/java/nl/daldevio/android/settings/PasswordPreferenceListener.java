/*
 * Updates the password preference's summary when the value changes. It shows a fixed string for a
 * non-empty password and nothing for an empty one, and never the password itself.
 */
package nl.daldevio.android.settings;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.weather.R;

final class PasswordPreferenceListener implements OnPreferenceChangeListener {
    PasswordPreferenceListener(SettingsFragment settings) {
        this.settings = settings;
    }

    final SettingsFragment settings;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Looks the preference up by the connectionPass key rather than using the argument passed
        // in.
        settings.findPreference("connectionPass").setSummary(((String) newValue).length() == 0 ? "" : settings.getString(R.string.password_set));

        return true;
    }
}
