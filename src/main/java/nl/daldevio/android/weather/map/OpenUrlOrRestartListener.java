/*
 * Handles a dialog button by either opening a URL in a viewing app or restarting the current
 * activity, as chosen once at construction.
 */
package nl.daldevio.android.weather.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * open een url, of herstart de activity.
 * 
 */
final class OpenUrlOrRestartListener implements DialogInterface.OnClickListener {
	private final boolean openUrl;
	private final String url;
	private final Activity activity;

	OpenUrlOrRestartListener(boolean openUrl, final String url, final Activity activity) {
		this.openUrl = openUrl;
		this.url = url;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (openUrl) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			activity.finish();
		}
		else {
			// The intent is read before finish, so the same activity is relaunched with its
			// current intent.
			final Intent intent = activity.getIntent();
			activity.finish();
			activity.startActivity(intent);
		}
	}
}
