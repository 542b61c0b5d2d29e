/*
 * Checks a typed port before it is saved. Only whole numbers from 1 to 65535 are accepted, and
 * anything else gets a toast.
 */
package nl.daldevio.android.settings;

import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceChangeListener;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

final class PortPreferenceListener implements OnPreferenceChangeListener {
    PortPreferenceListener(SettingsFragment settings) {
        this.settings = settings;
    }

    final SettingsFragment settings;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isValid = true;
        String port = (String) newValue;
        try {
            // Non-numeric text throws NumberFormatException and an out-of-range number throws just
            // below, so both take the same rejection path. For example, "0" and "70000" are
            // refused, while "8080" is accepted.
            int value = Integer.parseInt(port);
            if (value <= 0 || value > 65535) {
                throw new Exception();
            }
        } catch (Exception e) {
            isValid = false;
            Toast.makeText(DaldeVioApplication.getInstance(), settings.getString(R.string.the_provided_port_is_not_valid), Toast.LENGTH_LONG).show();
        }

        if (isValid) {
            // The summary changes only when the value is accepted, so it stays in step with the
            // stored value.
            preference.setSummary(port);
        }

        return isValid;
    }
}
