/*
 * Opens the online service's website in a viewer app when the description preference is tapped.
 */
package nl.daldevio.android.settings;

import android.content.Intent;
import android.net.Uri;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;

import nl.daldevio.android.application.AppSettings;

/**
 * Description-row handler in SettingsFragment: opens the DaldeVio Online website that the row
 * describes.
 */
final class OnlineDescriptionClickListener implements OnPreferenceClickListener {
	OnlineDescriptionClickListener(SettingsFragment settings) {
		this.settings = settings;
	}

	final SettingsFragment settings;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// The URL comes from AppSettings.address, and ACTION_VIEW lets the system choose the app.
		// Returning true marks the click as handled.
		this.settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.address("https://cloud.service.example"))));
		return true;
	}
}
