/*
 * Holds the app-wide list of place markers in one static list, which ClusterTask clears and
 * refills after each clustering pass. Markers are added directly, built from curated places, or
 * built and counted from weather stations that share a place's coordinates.
 */
package nl.daldevio.android.weather.map;

import android.util.Log;

import java.util.ArrayList;

import nl.daldevio.android.weather.data.ResultListener;
import nl.daldevio.android.weather.station.WeatherStation;

public final class MarkerFactory implements ResultListener {
	public static String TAG = "MarkerFactory";
	static ArrayList<PlaceMarker> markers = new ArrayList<PlaceMarker>();
	
	public static void addMarker(PlaceMarker marker) {
		markers.add(marker);
	}

	public static ArrayList<PlaceMarker> getMarkers() {
		return markers;
	}

	public static PlaceMarker findMarkerById(String id) {
		for(PlaceMarker marker : markers) {
			if(marker.getMarkerID().contentEquals(id)) {
				return marker;
			}
		}
		
		return null;
	}
	
	public static PlaceMarker createMarker(CuratedPlaceMarker place) {
		PlaceMarker marker = new PlaceMarker(place);
		MarkerFactory.addMarker(marker);
		return marker;
	}

	public static void addWeatherStation(WeatherStation station) {
		boolean added = false;

		// Coordinates must match exactly as doubles. Every matching marker gets the station, not
		// just the first, and a station at a new position starts a marker with a count of one.
		for(PlaceMarker marker : markers) {
			if(marker.coordinates_lat == station.getPlace().coordinates_lat && 
					marker.coordinates_lng == station.getPlace().coordinates_lng) {
				added = true;
				marker.weatherstation_count++;
				marker.weatherstations.add(station);
			}
		}
			
		if(added == false) {
			PlaceMarker newMarker = new PlaceMarker();
			newMarker.id = station.getPlace().id;
			newMarker.coordinates_lat = station.getPlace().coordinates_lat;
			newMarker.coordinates_lng = station.getPlace().coordinates_lng;
			newMarker.name = station.getPlace().name;
			newMarker.weatherstation_count++;
			newMarker.weatherstations.add(station);
				
			markers.add(newMarker);
		}
	}

	@Override
	public final void onResult(String result) {
		Log.d(TAG, result);
	}
}
