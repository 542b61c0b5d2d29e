/*
 * Fetches the weather message feed, which takes no parameters, and parses the whole reply into a
 * MessagesResponse.
 */
package nl.daldevio.android.weather.api;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request2.HttpRequest2;

public final class MessagesRequest extends HttpRequest2 {

	public MessagesRequest(Endpoint endpoint) {
		super(endpoint);
	}

	@Override
	protected final String buildUrl() {
		return AppSettings.address("http://api.domotics.example") + "/weather/messages.php";
	}

	public final MessagesResponse performGet() throws ApiException {
		return new MessagesResponse(fetchString());
	}

}
