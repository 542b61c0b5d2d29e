package nl.daldevio.android.weather.api;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request2.HttpRequest2;

public final class MessagesRequest extends HttpRequest2 {

	public MessagesRequest(Endpoint endpoint) {
		super(endpoint);
	}

	@Override
	protected final String buildUrl() {
		// Takes no parameters; the same URL is used every time.
		return "http://api.domotics.example/weather/messages.php";
	}

	public final MessagesResponse performGet() {
		return new MessagesResponse(fetchString());
	}

}
