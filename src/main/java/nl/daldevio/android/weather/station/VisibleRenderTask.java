/*
 * Runnable posted by onResume after 10 ms that renders only if the fragment is visible by then, so
 * it never starts render's retry loop.
 */
package nl.daldevio.android.weather.station;

final class VisibleRenderTask
implements Runnable
{
    final WeatherStationDetailsFragment fragment;

    VisibleRenderTask( WeatherStationDetailsFragment wsdf )
    {
        fragment = wsdf;
    }

    public final void run()
    {
        if( fragment.isVisible() == true )
        {
            fragment.render();
        }
    }
}
