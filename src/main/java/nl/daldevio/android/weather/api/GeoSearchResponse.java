/*
 * Turns the result array of a geolocation reply, not a response member, into GeoLoc objects in
 * reply order.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.map.GeoLoc;
import nl.daldevio.api.error.InvalidResponseException;

public final class GeoSearchResponse extends JsonResponse {

	private ArrayList<GeoLoc> locations = new ArrayList<GeoLoc>();

	public GeoSearchResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<JsonElement> iterator;
		
		iterator = getRoot().get("result").getAsJsonArray().iterator();
		while (iterator.hasNext()) {
			JsonElement object = iterator.next();
			GeoLoc loc = getGson().fromJson(object, GeoLoc.class);
			// Entries whose ASCII name is null are dropped, so the list can be shorter than the
			// array.
			if (loc.getAsciiName() != null) locations.add(loc);
		}
	}

	public final ArrayList<GeoLoc> getLocations() {
		return locations;
	}

}
