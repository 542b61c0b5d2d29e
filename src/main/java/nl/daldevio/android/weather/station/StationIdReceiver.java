package nl.daldevio.android.weather.station;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the details once the own station's id is known, so its star and message editing follow
 * it.
 */
final class StationIdReceiver extends BroadcastReceiver {
	final WeatherStationDetailsFragment fragment;

	StationIdReceiver(WeatherStationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new VisibleRenderTask(fragment).run();
	}
}
