package nl.daldevio.android.weather.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import nl.daldevio.api.error.InvalidResponseException;

public class JsonResponse {

	private JsonObject root;

	private Gson gson;

	public JsonResponse(String json) throws InvalidResponseException {
		try {
			JsonParser parser = new JsonParser();

			// If parsing throws the caught exception, it is reported as an invalid response with
			// the parse error as its cause.
			root = parser.parse(json).getAsJsonObject();
		} catch (JsonParseException e) {
			throw new InvalidResponseException(e);
		}
		gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
	}

	public final JsonObject getRoot() {
		return root;
	}

	public final Gson getGson() {
		return gson;
	}

}
