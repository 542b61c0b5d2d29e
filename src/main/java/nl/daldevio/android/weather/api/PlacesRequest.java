package nl.daldevio.android.weather.api;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request2.HttpRequest2;

public final class PlacesRequest extends HttpRequest2 {

	public PlacesRequest(Endpoint endpoint) {
		super(endpoint);
	}

	@Override
	protected final String buildUrl() {
		// Takes no parameters; it always fetches the full list.
		return "http://api.domotics.example/weather/places.php";
	}

	public final PlacesResponse performGet() {
		return new PlacesResponse(fetchString());
	}

}
