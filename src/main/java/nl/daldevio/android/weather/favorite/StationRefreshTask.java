/*
 * Runnable that prepares a batch of stations from the API response and hands it to the station
 * list fragment. It flags the first thermometer of each station as outside, which FavoriteAdapter
 * relies on for the temperature it shows, then passes the same list to showStations.
 */
package nl.daldevio.android.weather.favorite;

import java.util.Iterator;

import nl.daldevio.android.weather.api.BatchStationsResponse;
import nl.daldevio.android.weather.station.WeatherStation;

final class StationRefreshTask
  implements Runnable
{
  final StationIdsLoadThread owner;
  private final BatchStationsResponse stationSource;

  StationRefreshTask(StationIdsLoadThread owner, BatchStationsResponse stationSource)
  {
    this.owner = owner;
    this.stationSource = stationSource;
  }

  @Override
  public final void run()
  {
    // The first thermometer of every station is treated as the outside one
    Iterator stations = this.stationSource.getStations().iterator();
    while (stations.hasNext())
    {
      WeatherStation station = (WeatherStation)stations.next();
      // Stations whose thermometer list is null or empty are passed on unchanged.
      if ((station.getThermometers() != null) && (!station.getThermometers().isEmpty()))
        station.getThermometers().get(0).isOutside(true);
    }
    this.owner.fragment.showStations(this.stationSource.getStations());
  }
}
