/*
 * Map marker model for a place and its weather stations, filled by Gson from exposed fields or
 * built from coordinates or from a CuratedPlaceMarker. MarkerOptions are created from the
 * coordinates, either in the coordinate constructor or lazily in getMarkerOptions. Placecount and
 * clustered carry clustering information that callers set; by default a marker is one unclustered
 * place.
 */
package nl.daldevio.android.weather.map;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import nl.daldevio.android.weather.station.WeatherStation;

/**
 * Object holding a marker for a place, possibly a cluster of places.
 * 
 */
public class PlaceMarker {

	private static String TAG = "PlaceMarker";

	@Expose
	int id;

	@Expose
	String name;

	@Expose
	String country;

	@Expose
	double coordinates_lat;

	@Expose
	double coordinates_lng;

	@Expose
	int weatherstation_count;

	@Expose
	ArrayList<WeatherStation> weatherstations;

	/**
	 * Built from coordinates; null after Gson or the curated constructor until getMarkerOptions
	 * runs.
	 */
	MarkerOptions marker;
	private String markerID;

	private int placecount = 1;

	private boolean clustered = false;

	public PlaceMarker() {

		// Starts empty so getWeatherstations is non-null before any stations are read.
		weatherstations = new ArrayList<WeatherStation>();

	}

	public PlaceMarker(int id, String placename, String country, double coordinates_lat, double coordinates_lng,
			int weatherstation_count) {
		this.id = id;
		this.name = placename;
		this.country = country;
		this.coordinates_lat = coordinates_lat;
		this.coordinates_lng = coordinates_lng;
		this.weatherstation_count = weatherstation_count;
		marker = new MarkerOptions();

		LatLng markerPos;
		markerPos = new LatLng(coordinates_lat, coordinates_lng);
		marker.position(markerPos);

	}

	public PlaceMarker(CuratedPlaceMarker curMarker) {

		// The station id becomes the marker id, and the station name, not the place name, becomes
		// the marker name.
		this.id = curMarker.weatherstation_id;
		// Unboxing the Double coordinates throws NullPointerException when the curated record
		// lacks one.
		this.coordinates_lat = curMarker.place_coordinates_lat;
		this.coordinates_lng = curMarker.place_coordinates_lng;
		name = curMarker.weatherstation_name;
		Log.d(TAG + " windspeed ", curMarker.wind_speed + "");

		WeatherStation tempStation = new WeatherStation();

		Log.d(TAG, curMarker.rainfall + "");
		Log.d(TAG, curMarker.uv + "");
		Log.d(TAG, curMarker.wind_speed + "");
		Log.d(TAG, curMarker.temperature + "");
		// Packs the curated readings into one station, so the marker carries them the same way as
		// a place with stations.
		tempStation.addThermometer(curMarker.temperature, true);
		tempStation.addRainMeter(curMarker.rainfall);
		tempStation.addUVMeter(curMarker.uv);
		tempStation.addWindMeter(curMarker.wind_speed);
		tempStation.setId(curMarker.weatherstation_id);

		weatherstations = new ArrayList<WeatherStation>();

		getWeatherstations().add(tempStation);

		// Matches the single station added above.
		weatherstation_count = 1;

	}

	public MarkerOptions getMarkerOptions() {
		// Created once and then reused on later calls.
		if (marker == null) {
			marker = new MarkerOptions();

			LatLng markerPos;
			markerPos = new LatLng(coordinates_lat, coordinates_lng);
			marker.position(markerPos);
		}
		return marker;
	}

	public void setMarkerID(String markerID) {
		this.markerID = markerID;
	}

	public String getMarkerID() {
		return markerID;
	}

	public int getWeatherstation_count() {
		return weatherstation_count;
	}

	public ArrayList<WeatherStation> getWeatherstations() {
		return weatherstations;
	}

	public int getPlaceCount() {
		return placecount;
	}

	public void setPlacecount(int placecount) {
		this.placecount = placecount;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public boolean isClustered() {
		return clustered;
	}

}
