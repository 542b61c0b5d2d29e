package nl.daldevio.android.weather.api;

import com.google.a.aa;
import com.google.a.ac;
import com.google.a.s;

import nl.daldevio.api.error.InvalidResponseException;

public class JsonResponse {

	private aa root;

	private com.google.a.k gson;

	public JsonResponse(String json) throws InvalidResponseException {
		try {
			ac parser = new ac();

			// If parsing throws the caught exception, it is reported as an invalid response with
			// the parse error as its cause.
			root = parser.a(json).k();
		} catch (com.google.a.d.h e) {
			throw new InvalidResponseException(e);
		}
		gson = (new s()).a().b();
	}

	public final aa getRoot() {
		return root;
	}

	public final com.google.a.k getGson() {
		return gson;
	}

}
