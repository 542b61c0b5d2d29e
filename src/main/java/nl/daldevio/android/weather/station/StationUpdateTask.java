/*
 * Main-thread step posted by postStationUpdate: stores the fetched station, then renders. The
 * order matters because render reads the stored station.
 */
package nl.daldevio.android.weather.station;

final class StationUpdateTask
implements Runnable
{
    final WeatherStationDetailsFragment fragment;
    private final WeatherStation station;

    StationUpdateTask( WeatherStationDetailsFragment fragment, WeatherStation station )
    {
        this.fragment = fragment;
        this.station = station;
    }

    public final void run()
    {
        fragment.setStation( station );
        fragment.render();
    }
}
