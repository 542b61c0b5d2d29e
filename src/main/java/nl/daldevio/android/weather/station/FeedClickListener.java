package nl.daldevio.android.weather.station;

import android.view.View;

/**
 * Opens the message dialog of the own station.
 */
final class FeedClickListener implements View.OnClickListener {
	final WeatherStationDetailsFragment fragment;

	FeedClickListener(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showMessageDialog();
	}
}
