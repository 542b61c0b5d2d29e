/*
 * Gson target for one curated place record; only the Expose fields are filled from JSON, while the
 * map marker is built on request from the place coordinates. PlaceMarker copies these values into
 * a single-station marker.
 */
package nl.daldevio.android.weather.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.annotations.Expose;

public class CuratedPlaceMarker {

	/**
	 * Stays null until generateMarkerOptions is called.
	 */
	MarkerOptions marker;

	@Expose
	Double place_coordinates_lat;

	@Expose
	Double place_coordinates_lng;

	@Expose
	String place_name;

	@Expose
	Double rainfall;

	@Expose
	Double temperature;

	@Expose
	Double uv;

	@Expose
	int weatherstation_id;

	@Expose
	String weatherstation_name;

	@Expose
	int weatherstation_score;

	@Expose
	Double wind_speed;

	@Expose
	String place_country;

	@Expose
	String place_wwo_weather_code;

	public CuratedPlaceMarker() {

		rainfall = null;
	}

	public MarkerOptions generateMarkerOptions() {
		marker = new MarkerOptions();
		LatLng markerPos;
		// The Double coordinates are unboxed here, so a record missing either one throws
		// NullPointerException.
		markerPos = new LatLng(place_coordinates_lat, place_coordinates_lng);
		marker.position(markerPos);
		return marker;
	}

	public MarkerOptions getMarker() {
		return marker;
	}

	public Double getPlace_coordinates_lat() {
		return place_coordinates_lat;
	}

	public Double getPlace_coordinates_lng() {
		return place_coordinates_lng;
	}

	public String getPlace_name() {
		return place_name;
	}

	public Double getRainfall() {
		return rainfall;
	}

	public Double getTemperature() {
		return temperature;
	}

	public Double getUv() {
		return uv;
	}

	public int getWeatherstation_id() {
		return weatherstation_id;
	}

	public String getWeatherstation_name() {
		return weatherstation_name;
	}

	public int getWeatherstation_score() {
		return weatherstation_score;
	}

	public Double getWind_speed() {
		return wind_speed;
	}

	public String getPlace_country() {
		return place_country;
	}

	public int getPlace_wwo_weather_code() {
		// The code arrives as text; for example "113" gives 113, a missing code gives 0, and
		// non-numeric text throws NumberFormatException.
		return place_wwo_weather_code != null ? Integer.parseInt(place_wwo_weather_code) : 0;
	}

}
