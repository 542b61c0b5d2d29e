/*
 * Closes the message dialog when its cancel button is tapped.
 */
package nl.daldevio.android.weather.station;

import android.content.DialogInterface;

/**
 * Closes the message dialog without sending.
 */
final class MessageCancelListener implements DialogInterface.OnClickListener {
	final WeatherStationDetailsFragment fragment;

	MessageCancelListener(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() also notifies the dialog's cancel listener, if one is set, before dismissing
		// it.
		dialog.cancel();
	}
}
