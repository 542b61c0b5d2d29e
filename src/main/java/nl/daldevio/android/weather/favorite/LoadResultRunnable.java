/*
 * Runs on the main thread to show a fetched curated list. It converts the response and passes it
 * to the fragment's showStations, which does nothing once the fragment has no activity.
 */
package nl.daldevio.android.weather.favorite;

import nl.daldevio.android.weather.api.CuratedListResponse;

final class LoadResultRunnable implements Runnable {
	private final CuratedListResponse result;
	final CuratedListLoadThread thread;
	
	LoadResultRunnable(CuratedListLoadThread t, CuratedListResponse res)
	{
		thread = t;
		result = res;
	}
	
	@Override
	public void run() {
		thread.fragment.showStations(result.toWeatherStations());
	}
}
