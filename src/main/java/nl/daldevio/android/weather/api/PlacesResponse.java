package nl.daldevio.android.weather.api;

import com.google.a.x;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.map.PlaceMarker;
import nl.daldevio.api.error.InvalidResponseException;

public final class PlacesResponse extends JsonResponse {

	ArrayList<PlaceMarker> markers = new ArrayList<PlaceMarker>();

	public PlacesResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<x> markerIterator;

		// Each element of the "response" array becomes one marker, in response order.
		markerIterator = getRoot().a("response").l().iterator();
		while (markerIterator.hasNext()) {
			x object = markerIterator.next();
			PlaceMarker marker = getGson().a(object, PlaceMarker.class);
			markers.add(marker);
		}
	}

	public final ArrayList<PlaceMarker> getMarkers() {
		return markers;
	}

}
