/*
 * Background thread that loads the stations for the given favorites' ids with one
 * BatchStationsRequest. It posts the response to FavoritesResultRunnable on the main looper, where
 * the fragment rebuilds its markers.
 */
package nl.daldevio.android.weather.map;

import android.os.Handler;
import android.os.Looper;

import nl.daldevio.android.weather.api.BatchStationsRequest;
import nl.daldevio.android.weather.api.BatchStationsResponse;
import nl.daldevio.android.weather.favorite.Favorites;
import nl.daldevio.api.error.ApiException;

final class FavoritesFetchThread extends Thread
{

    final WeatherMapFragment fragment;
    private final Favorites favorites;

    FavoritesFetchThread(WeatherMapFragment weathermapfragment, Favorites favorites1)
    {
        fragment = weathermapfragment;
        favorites = favorites1;
    }

    public final void run()
    {
        try
        {
            // The ids are read from the Favorites object when the thread runs, not when it is
            // constructed.
            BatchStationsResponse batchstationsresponse = (new BatchStationsRequest(fragment.application.getConnection(), favorites.getIds())).performGet();
            (new Handler(Looper.getMainLooper())).post(new FavoritesResultRunnable(this, batchstationsresponse));
            return;
        }
        catch (ApiException apiexception)
        {
            // A failed request only prints the stack trace; nothing is posted, so the fragment's
            // markers stay as they were.
            apiexception.printStackTrace();
            return;
        }
    }
}
