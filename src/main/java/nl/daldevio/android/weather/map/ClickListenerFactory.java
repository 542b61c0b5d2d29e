package nl.daldevio.android.weather.map;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Creates click listeners for dialogs.
 * 
 */
public final class ClickListenerFactory {

	/**
	 * Creates a click listener for a dialog offering to open the given url.
	 */
	public static DialogInterface.OnClickListener createUrlClickListener(Activity context, boolean openWebsite, String url) {
		// openWebsite tells the listener whether a click opens the url. The url is passed on as
		// given.
		return new OpenUrlOrRestartListener(openWebsite, url, context);
	}

}
