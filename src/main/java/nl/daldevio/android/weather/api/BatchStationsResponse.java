/*
 * Reads the response object of a batch reply and maps it onto a WeatherStationsBatch. JsonResponse
 * builds its Gson to read only fields carrying the Expose annotation, so unannotated fields are
 * left unset.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.android.weather.station.WeatherStationsBatch;
import nl.daldevio.api.error.InvalidResponseException;

public final class BatchStationsResponse extends JsonResponse {

	private WeatherStationsBatch batch;

	public BatchStationsResponse(String json) throws InvalidResponseException {
		super(json);
		JsonObject stationsRoot = getRoot().get("response").getAsJsonObject();
		this.batch = getGson().fromJson(stationsRoot, WeatherStationsBatch.class);
	}

	public final ArrayList<WeatherStation> getStations() { return this.batch.getWeatherStations(); }

}
