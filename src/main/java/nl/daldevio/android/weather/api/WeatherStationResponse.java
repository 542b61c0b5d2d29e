/*
 * Maps the response object of a single-station reply onto a WeatherStation, filling only annotated
 * fields.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonObject;

import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.api.error.InvalidResponseException;

public final class WeatherStationResponse extends JsonResponse {

	WeatherStation station;

	public WeatherStationResponse(String json) throws InvalidResponseException {
		super(json);
		JsonObject stationRoot = getRoot().get("response").getAsJsonObject();
		this.station = getGson().fromJson(stationRoot, WeatherStation.class);
	}

	public final WeatherStation getStation() { return this.station; }

}
