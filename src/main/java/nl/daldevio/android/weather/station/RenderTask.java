/*
 * Runnable that calls the fragment's render method; render posts it after 10 ms to retry while the
 * fragment is hidden.
 */
package nl.daldevio.android.weather.station;

final class RenderTask
implements Runnable
{
    final WeatherStationDetailsFragment fragment;

    RenderTask( WeatherStationDetailsFragment wsdf )
    {
        fragment = wsdf;
    }

    public final void run()
    {
        fragment.render();
    }
}
