package nl.daldevio.android.weather.data;

import android.util.Log;

import nl.daldevio.android.task.Result;
import nl.daldevio.android.tasks.info.InfoListener;

final class SunTimesCallback implements InfoListener { 

	private static boolean retried = false;

	@Override
	public void onInfoLoaded(Result infoCode, String url, String extraValue) {
		Log.d("SunsetSunrise","Loading suntimes");
		// The loader reference is cleared before the result is handled.
		SunTimes.resetLoader();

		if (infoCode == Result.Success)
		{
			retried = false;
			SunTimes.lastUpdated = System.currentTimeMillis();
			// The url argument holds the dawn time and extraValue holds the dusk time.
			SunTimes.dawnTime = url;
			SunTimes.duskTime = extraValue;
		}
		else
		{
			// A failed load starts one new request straight away; a second failure in a row
			// is not retried here.
			if (!retried)
			{
				retried = true;
				SunTimes.requestSunTimes();
			}
			else
			{
				retried = false;
			}
		}
	}
}
