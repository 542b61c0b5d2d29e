/*
 * Requests a single weather station by its numeric id and parses the reply into a
 * WeatherStationResponse.
 */
package nl.daldevio.android.weather.api;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class WeatherStationRequest extends HttpRequest2 {

	private int stationId;

	public WeatherStationRequest(Endpoint endpoint, int stationId) {
		super(endpoint);
		this.stationId = stationId;
	}

	@Override
	protected final String buildUrl() {
		// The id is appended as a decimal integer, so station 15 ends the URL with id=15.
		return AppSettings.address("http://api.domotics.example") + "/weather/weatherstation.php?id=" + this.stationId;
	}

	public final WeatherStationResponse performGet() throws ApiException {
		return new WeatherStationResponse(fetchString());
	}

}
