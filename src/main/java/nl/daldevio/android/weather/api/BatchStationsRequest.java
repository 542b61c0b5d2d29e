/*
 * Builds a request for several weather stations by id and parses the reply into a
 * BatchStationsResponse.
 */
package nl.daldevio.android.weather.api;

import java.util.ArrayList;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class BatchStationsRequest extends HttpRequest2 {

	private ArrayList<Integer> stationIds;

	public BatchStationsRequest(Endpoint endpoint, ArrayList<Integer> stationIds) {
		super(endpoint);
		// Keeps the caller's list itself, so later changes to it show up in the URL.
		this.stationIds = stationIds;
	}

	public BatchStationsRequest(Endpoint endpoint, int[] stationIds) {
		super(endpoint);
		this.stationIds = new ArrayList<Integer>();
		for (int i = 0, j = stationIds.length; i < j; i++) {
			this.stationIds.add(stationIds[i]);
		}
	}

	@Override
	protected final String buildUrl() {
		String url = AppSettings.address("http://api.domotics.example") + "/weather/batch.php?stations=";

		// Ids are comma-joined with no trailing separator: [12, 7, 30] gives stations=12,7,30, and
		// an empty list leaves the parameter blank.
		for (int i = 0; i < this.stationIds.size(); i++) {
			if (i > 0) url += ",";
			url += this.stationIds.get(i);
		}

		return url;
	}

	public final BatchStationsResponse performGet() throws ApiException {
		return new BatchStationsResponse(fetchString());
	}

}
