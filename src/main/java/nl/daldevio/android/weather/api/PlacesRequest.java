/*
 * Fetches the full list of weather places, with no parameters, and parses the reply into a
 * PlacesResponse.
 */
package nl.daldevio.android.weather.api;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class PlacesRequest extends HttpRequest2 {

	public PlacesRequest(Endpoint endpoint) {
		super(endpoint);
	}

	@Override
	protected final String buildUrl() {
		return AppSettings.address("http://api.domotics.example") + "/weather/places.php";
	}

	public final PlacesResponse performGet() throws ApiException {
		return new PlacesResponse(fetchString());
	}

}
