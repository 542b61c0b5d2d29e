/*
 * Asks a geolocation search service for places within a radius of a coordinate, in JSON format,
 * and parses the reply into a GeoSearchResponse.
 */
package nl.daldevio.android.weather.api;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class GeoSearchRequest extends HttpRequest2 {

	private double latitude;
	private double longitude;
	private int radius;

	public GeoSearchRequest(Endpoint endpoint, double latitude, double longitude, int radius) {
		super(endpoint);
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	@Override
	protected final String buildUrl() {
		// Values use Java's default formatting: lat 52.37, lng 4.89, radius 10000 gives
		// lat=52.37&lng=4.89&radius=10000&format=json.
		return AppSettings.address("http://services.gisgraphy.com") + "/geoloc/search?lat=" + latitude + "&lng=" + longitude + "&radius=" + radius + "&format=json";
	}
	
	public final GeoSearchResponse performGet() throws ApiException {
		return new GeoSearchResponse(fetchString());
	}

}
