/*
 * Retries fragment.initMap with the same saved state; initMap keeps posting this every 10 ms until
 * the map is available.
 */
package nl.daldevio.android.weather.map;

import android.os.Bundle;

final class DelayedMapInitRunnable
    implements Runnable
{

    final WeatherMapFragment fragment;
    private final Bundle savedState;

    DelayedMapInitRunnable(WeatherMapFragment weathermapfragment, Bundle bundle)
    {
        fragment = weathermapfragment;
        savedState = bundle;
    }

    public final void run()
    {
        fragment.initMap(savedState);
    }
}
