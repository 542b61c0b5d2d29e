/*
 * Opens the cloud device picker for a result when its preference is tapped.
 */
package nl.daldevio.android.settings;

import android.content.Intent;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.cloud.CloudDaldeVioPickerActivity;

final class CloudDaldeVioClickListener implements OnPreferenceClickListener {
	final SettingsFragment settings;

	CloudDaldeVioClickListener(SettingsFragment settings) {
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.settings.getActivity(), CloudDaldeVioPickerActivity.class);
		// Request code 20 falls into the else branch of SettingsFragment.onActivityResult. That
		// branch hands it to the superclass and then refreshes the cloud summaries.
		this.settings.startActivityForResult(intent, 20);
		return false;
	}
}
