package nl.daldevio.android.weather.api;

import com.google.a.aa;
import com.google.a.ac;
import com.google.a.s;

public class JsonResponse {

	private aa root;

	private com.google.a.k gson;

	public JsonResponse(String json) {
		try {
			ac parser = new ac();

			// If parsing throws the caught exception, root stays null and later calls on getRoot()
			// fail; gson is still built.
			root = parser.a(json).k();
		} catch (com.google.a.d.h e) {
			e.printStackTrace();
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
