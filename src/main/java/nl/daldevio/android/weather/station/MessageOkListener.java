package nl.daldevio.android.weather.station;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Shows the typed message on the station and sends it, URL-encoded as the station messages are,
 * to the gateway.
 */
final class MessageOkListener implements DialogInterface.OnClickListener {
	final WeatherStationDetailsFragment fragment;
	private final EditText input;

	MessageOkListener(WeatherStationDetailsFragment fragment, EditText input) {
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String message = input.getText().toString().trim();
		ArrayList<String> messages = new ArrayList<String>();
		messages.add(Uri.encode(message));

		if (fragment.comment != null) {
			fragment.comment.setText(message);
		}
		if (fragment.station != null) {
			fragment.station.setMessage(messages.get(0));
		}
		WeatherStationDetailsFragment.sendUserMessage(fragment, messages);
	}
}
