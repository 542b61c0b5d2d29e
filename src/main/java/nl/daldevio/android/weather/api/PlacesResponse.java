/*
 * Maps each element of the response array, in order, to a PlaceMarker through the Gson set up by
 * JsonResponse, which fills only annotated fields.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.map.PlaceMarker;
import nl.daldevio.api.error.InvalidResponseException;

public final class PlacesResponse extends JsonResponse {

	ArrayList<PlaceMarker> markers = new ArrayList<PlaceMarker>();

	public PlacesResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<JsonElement> markerIterator;

		markerIterator = getRoot().get("response").getAsJsonArray().iterator();
		while (markerIterator.hasNext()) {
			JsonElement object = markerIterator.next();
			PlaceMarker marker = getGson().fromJson(object, PlaceMarker.class);
			markers.add(marker);
		}
	}

	public final ArrayList<PlaceMarker> getMarkers() {
		// The internal list itself is returned, not a copy.
		return markers;
	}

}
