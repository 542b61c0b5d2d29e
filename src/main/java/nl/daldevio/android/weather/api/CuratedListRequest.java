/*
 * Requests one curated list by its numeric id and parses the reply into a CuratedListResponse.
 */
package nl.daldevio.android.weather.api;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class CuratedListRequest extends HttpRequest2 {

	int curatedListId;

	public CuratedListRequest(Endpoint endpoint, int curatedListId) {
		super(endpoint);
		this.curatedListId = curatedListId;
	}

	@Override
	protected final String buildUrl() {
		// The id is appended as a plain decimal integer, so an id of 4 ends the URL with id=4.
		return AppSettings.address("http://api.domotics.example") + "/weather/curated_list.php?id=" + this.curatedListId;
	}

	public final CuratedListResponse performGet() throws ApiException {
		return new CuratedListResponse(fetchString());
	}

}
