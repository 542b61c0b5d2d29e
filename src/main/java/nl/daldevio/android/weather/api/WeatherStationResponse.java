package nl.daldevio.android.weather.api;

import com.google.a.aa;

import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.api.error.InvalidResponseException;

public final class WeatherStationResponse extends JsonResponse {

	WeatherStation station;

	public WeatherStationResponse(String json) throws InvalidResponseException {
		super(json);
		// The "response" object is mapped directly onto a WeatherStation.
		aa stationRoot = getRoot().a("response").k();
		this.station = getGson().a(stationRoot, WeatherStation.class);
	}

	public final WeatherStation getStation() { return this.station; }

}
