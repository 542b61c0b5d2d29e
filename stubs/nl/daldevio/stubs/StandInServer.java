// Base of the loopback stand-in servers: an HTTP server on 127.0.0.1 that hands each request to serve,
// and the readings a server keeps with their times as they change, for its graphs.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class StandInServer<T extends StandInServer<T>> {

	private HttpServer server;

	/** Listens on 127.0.0.1 at the port given (0: any free port). */
	@SuppressWarnings("unchecked")
	public T start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
		return (T) this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	abstract void serve(HttpExchange exchange) throws IOException;

	/** Readings by a key (a device, a station's sensor): each change kept with its time. */
	static final class Readings {

		private final Map<String, List<Object[]>> kept = new HashMap<String, List<Object[]>>();

		/** Keeps the series' values under the key, with the time now, when they differ from the last kept. */
		void keep(String key, JSONObject values) {
			if (!kept.containsKey(key)) kept.put(key, new ArrayList<Object[]>());
			List<Object[]> changes = kept.get(key);
			if (changes.isEmpty() || !changes.get(changes.size() - 1)[1].toString().equals(values.toString()))
				changes.add(new Object[] { System.currentTimeMillis(), values });
		}

		/** Points {t, series…} over the span ending now: the values held at its start, each change since, and those held now. */
		JSONArray points(String key, long span) throws JSONException {
			List<Object[]> changes = kept.containsKey(key) ? kept.get(key) : new ArrayList<Object[]>();
			long now = System.currentTimeMillis(), start = now - span;
			JSONArray points = new JSONArray();
			for (int i = 0; i < changes.size(); i++) {
				long t = (Long) changes.get(i)[0];
				if (t > start || i + 1 == changes.size() || (Long) changes.get(i + 1)[0] > start) points.put(point(Math.max(t, start), changes.get(i)[1]));
			}
			if (!changes.isEmpty()) points.put(point(now, changes.get(changes.size() - 1)[1]));
			return points;
		}

		private static JSONObject point(long t, Object values) throws JSONException {
			return new JSONObject(values.toString()).put("t", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(t)));
		}
	}
}
