/*
 * Checks a typed host before it is saved by testing whether it forms a valid http URI. An invalid
 * host is rejected with a toast.
 */
package nl.daldevio.android.settings;

import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import java.net.URI;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

final class HostPreferenceListener implements OnPreferenceChangeListener {
    HostPreferenceListener(SettingsFragment settings) {
        this.settings = settings;
    }

    final SettingsFragment settings;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isValid = true;
        final String url = (String) newValue;
        try {
            // The host is wrapped into an http URI only to check its syntax, and nothing is
            // fetched. For example, a value containing a space fails parsing and is refused.
            new URI("http://" + url + "/validate.html");
        } catch (Exception e) {
            isValid = false;
            Toast.makeText(DaldeVioApplication.getInstance(), settings.getString(R.string.provided_address_not_valid), Toast.LENGTH_LONG).show();
        }
            
        if (isValid) {
            preference.setSummary(url);
        }

        // Returning false stops the preference from storing the value, so the old host and its
        // summary stay.
        return isValid;
    }
}
