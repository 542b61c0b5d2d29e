/*
 * Background thread that requests the curated list for one station id. It posts the response to
 * StationResultRunnable on the main looper, so the marker update runs on the UI thread.
 */
package nl.daldevio.android.weather.map;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.android.weather.api.CuratedListRequest;
import nl.daldevio.android.weather.api.CuratedListResponse;
import nl.daldevio.api.error.ApiException;

final class StationFetchThread extends Thread
{

    final WeatherMapFragment fragment;
    /**
     * The id passed to CuratedListRequest; loadStation supplies it.
     */
    private final int stationId;

    StationFetchThread(WeatherMapFragment weathermapfragment, int i)
    {
        fragment = weathermapfragment;
        stationId = i;
    }

    public final void run()
    {
        try
        {
            CuratedListResponse curatedlistresponse = (new CuratedListRequest(fragment.application.getConnection(), stationId)).performGet();
            (new Handler(Looper.getMainLooper())).post(new StationResultRunnable(this, curatedlistresponse));
            return;
        }
        catch (ApiException apiexception)
        {
            // On ApiException the stack trace is printed and nothing is posted, so the markers are
            // left unchanged.
            apiexception.printStackTrace();
            return;
        }
    }
}
