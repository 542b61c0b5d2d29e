/*
 * Opens the cloud account screen when its preference is tapped. Before that, it copies the stored
 * cloud username and password into the settings fragment, so they can be put back if the screen is
 * cancelled.
 */
package nl.daldevio.android.settings;

import android.content.Intent;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;
import com.WazaBe.HoloEverywhere.preference.PreferenceManager;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

import nl.daldevio.android.cloud.CloudAuthenticationPreferencesActivity;

final class CloudAccountClickListener implements OnPreferenceClickListener {
	CloudAccountClickListener(SettingsFragment settings) {
		this.settings = settings;
	}
	
	final SettingsFragment settings;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.settings.getActivity());
    	// The snapshot has to be taken before the activity starts.
    	// SettingsFragment.onActivityResult for request 10 writes these values back on
    	// RESULT_CANCELED. A missing key is captured as an empty string.
    	this.settings.originalUsername = sharedPrefs.getString("cloudUsername", "");
    	this.settings.originalPassword = sharedPrefs.getString("cloudPassword", "");
    	
		Intent intent = new Intent(this.settings.getActivity(), CloudAuthenticationPreferencesActivity.class);
		this.settings.startActivityForResult(intent, 10);
		// Returning false reports the click as not consumed by this listener.
		return false;
	}
}
