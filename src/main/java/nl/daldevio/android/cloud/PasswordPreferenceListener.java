package nl.daldevio.android.cloud;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

import nl.daldevio.gateway.SessionUtils;

final class PasswordPreferenceListener implements
		Preference.OnPreferenceChangeListener {
    final CloudAccountFragment fragment;

    PasswordPreferenceListener(CloudAccountFragment accountFragment) {
        fragment = accountFragment;
    }

    /**
     * Password change handler
     * a non-empty password is stored hashed and the raw value is rejected;
     * an empty value is accepted as is
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false stops the preference from saving the raw text, so only the hash written
        // here is kept. The commit still triggers onSharedPreferenceChanged, which updates the
        // summary. An empty value is saved as it is.
        if (!((String)newValue).equals(""))
        {
            SharedPreferences.Editor editor = fragment.getPreferenceScreen().getSharedPreferences().edit();
            editor.putString("cloudPassword",
                    SessionUtils.sha1Hex((String)newValue));
            editor.commit();
            return false;
        } else {
            return true;
        }
    }
}
