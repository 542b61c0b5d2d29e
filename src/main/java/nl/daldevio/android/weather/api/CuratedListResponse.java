/*
 * Parses every element of the response array into a CuratedPlaceMarker in the constructor.
 * toWeatherStations later turns those stored markers into WeatherStation objects on each call.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.map.CuratedPlaceMarker;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.api.error.InvalidResponseException;

public final class CuratedListResponse extends JsonResponse {

	ArrayList<CuratedPlaceMarker> markers = new ArrayList<CuratedPlaceMarker>();

	public CuratedListResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<JsonElement> markerIterator;

		markerIterator = getRoot().get("response").getAsJsonArray().iterator();
		while (markerIterator.hasNext()) {
			JsonElement object = markerIterator.next();
			CuratedPlaceMarker marker = getGson().fromJson(object, CuratedPlaceMarker.class);
			markers.add(marker);
		}
	}

	public final ArrayList<CuratedPlaceMarker> getMarkers() {
		// Returns the internal list itself, so changes made by callers alter what
		// toWeatherStations converts.
		return markers;
	}

	public final ArrayList<WeatherStation> toWeatherStations() {
		ArrayList<WeatherStation> stations = new ArrayList<WeatherStation>();

		Iterator<CuratedPlaceMarker> iterator = markers.iterator();

		while (iterator.hasNext()) {
			CuratedPlaceMarker marker = iterator.next();

			// Each marker yields one new station with its id, name and place data, plus one
			// thermometer, UV, wind and rain reading. The -1 arguments are fixed values, never
			// taken from the marker.
			WeatherStation station = new WeatherStation();
			station.setId(marker.getWeatherstation_id());
			station.setName(marker.getWeatherstation_name());
			station.setPlace(-1, marker.getPlace_name(), marker.getPlace_country(), marker.getPlace_coordinates_lat(), marker.getPlace_coordinates_lng(), marker.getPlace_wwo_weather_code(), -1);
			station.addThermometer(marker.getTemperature(), true);
			station.addUVMeter(marker.getUv());
			station.addWindMeter(marker.getWind_speed());
			station.addRainMeter(marker.getRainfall());
			stations.add(station);
		}

		// A fresh list on every call, in marker order, and empty when the reply held no markers.
		return stations;
	}

}
