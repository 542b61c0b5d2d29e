/*
 * Background thread that fetches one station by id through a WeatherStationRequest on the
 * application's connection and hands the result to the fragment. The fragment's postStationUpdate
 * moves the result to the main thread. On an ApiException only the stack trace is printed and
 * nothing is posted, so the screen keeps whatever station it already shows.
 */
package nl.daldevio.android.weather.station;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.api.WeatherStationRequest;
import nl.daldevio.android.weather.api.WeatherStationResponse;
import nl.daldevio.api.error.ApiException;

final class StationLoader
extends Thread
{
    final WeatherStationDetailsFragment fragment;

    private final int stationId;

    StationLoader( WeatherStationDetailsFragment fragment, int stationId )
    {
        super();
        this.fragment = fragment;
        this.stationId = stationId;
    }

    public void run()
    {
        try
        {
            // Runs on this worker thread, so the network call does not block the UI.
            WeatherStationRequest weatherStationRequest = new WeatherStationRequest( DaldeVioApplication.getInstance().getConnection(), stationId );
            WeatherStationResponse weatherStationResponse = weatherStationRequest.performGet();

            WeatherStation newStation = weatherStationResponse.getStation();

            fragment.postStationUpdate( newStation );
        }
        catch( ApiException e )
        {
            e.printStackTrace();
        }
    }
}
