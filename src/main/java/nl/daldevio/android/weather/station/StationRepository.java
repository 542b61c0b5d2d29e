package nl.daldevio.android.weather.station;

import java.util.ArrayList;

/**
 * Process-wide holder of the stations shown in the station list. The list indices match the row
 * positions.
 */
public final class StationRepository {
	private static ArrayList<WeatherStation> stations = new ArrayList<WeatherStation>();

	public static ArrayList<WeatherStation> getStations() {
		return stations;
	}

	public static WeatherStation getStation(int position) {
		return stations.get(position);
	}

	public static void setStations(ArrayList<WeatherStation> stations) {
		StationRepository.stations = stations;
	}

	public static void removeStation(WeatherStation station) {
		stations.remove(station);
	}
}
