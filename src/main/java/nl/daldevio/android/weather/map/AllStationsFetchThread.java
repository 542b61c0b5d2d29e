/*
 * Background thread that fetches the place list with a PlacesRequest over the application's
 * connection. It posts the response to AllStationsResultRunnable on the main looper, so the
 * fragment's markers are only changed on the UI thread.
 */
package nl.daldevio.android.weather.map;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.android.weather.api.PlacesRequest;
import nl.daldevio.android.weather.api.PlacesResponse;
import nl.daldevio.api.error.ApiException;

final class AllStationsFetchThread extends Thread
{

    /**
     * The request takes its connection from this fragment, and the result runnable reaches the
     * fragment through this field.
     */
    final WeatherMapFragment fragment;

    AllStationsFetchThread(WeatherMapFragment weathermapfragment)
    {
        fragment = weathermapfragment;
    }

    public final void run()
    {
        try
        {
            PlacesResponse placesresponse = (new PlacesRequest(fragment.application.getConnection())).performGet();
            (new Handler(Looper.getMainLooper())).post(new AllStationsResultRunnable(this, placesresponse));
            return;
        }
        catch (ApiException apiexception)
        {
            // A failed request posts nothing, so the map keeps whatever markers it already had.
            apiexception.printStackTrace();
            return;
        }
    }
}
