/*
 * Finds stations near a location off the UI thread. onPreExecute turns the Location into a LatLng,
 * and doInBackground sends a GeoSearchRequest around it with the radius field. onPostExecute
 * stores the returned list in the fragment's geoLocs and opens the location choice dialog.
 */
package nl.daldevio.android.weather.settings;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.api.GeoSearchRequest;
import nl.daldevio.android.weather.map.GeoLoc;
import nl.daldevio.api.error.ApiException;

/**
 * Performs the request to retrieve the list of nearby stations from the internet
 */
final class NearbyStationsTask extends AsyncTask<Object, Void, ArrayList<GeoLoc>> {

	final SharedWeatherPreferencesFragment fragment;

	private final Location location;

	/**
	 * Default search radius, passed as is to GeoSearchRequest; it can be changed before execute
	 * because only fetchStations reads it.
	 */
	int radius = 10000;
	LatLng latLng;

	NearbyStationsTask(SharedWeatherPreferencesFragment fragment, Location location) {
		this.fragment = fragment;
		this.location = location;
	}
	
	@Override
	protected ArrayList<GeoLoc> doInBackground(Object... params) {
		try {
			return fetchStations();
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<GeoLoc> result) {
		// A null result from an ApiException keeps the previous geoLocs and skips
		// showLocationChoiceDialog.
		if (null != result) {
			fragment.geoLocs = result;
			fragment.showLocationChoiceDialog();
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so latLng is set by the time fetchStations
		// reads it; the Location given to the constructor must not be null.
		latLng = new LatLng(location.getLatitude(), location.getLongitude());
	}

	private ArrayList<GeoLoc> fetchStations() throws ApiException {
		if (latLng != null) {
			return new GeoSearchRequest(DaldeVioApplication.getInstance().getConnection(), latLng.latitude, latLng.longitude, radius)
					.performGet().getLocations();
		}
		return null;
	}
}
