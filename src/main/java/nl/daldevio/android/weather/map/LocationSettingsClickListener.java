/*
 * Handles a button of the dialog asking the user to enable location.
 */
package nl.daldevio.android.weather.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	private final boolean openSettings;
	private final Activity context;

	LocationSettingsClickListener(boolean showSettings, Activity context) {
		openSettings = showSettings;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With openSettings true it opens the system location source settings and finishes the
		// current activity; with false the click does nothing beyond the dialog closing.
		if (openSettings) {
			// start settings menu for location provider
			Intent myIntent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			context.startActivity(myIntent);
			context.finish();
		}

	}
}
