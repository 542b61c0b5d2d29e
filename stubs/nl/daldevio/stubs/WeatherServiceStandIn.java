// Stand-in for the shared-weather services (places, stations, curated lists, messages, graphs, station id
// by serial) and the geo search service: an HTTP server on 127.0.0.1 answering from the stations, lists and
// places it holds, filtered by the parameters asked. It keeps each station sensor's readings with their times
// for its graphs, and takes the gateway's own station from the gateway each time the gateway posts it.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each request by the last segment of its path, with its query parameters URL-decoded into
 * a map, and sends whatever answer returns through GatewayStandIn.send; a JSON or runtime failure,
 * such as a missing or non-numeric parameter, sends null instead, as does an unknown file name.
 * Before choosing a reply, answer first copies the gateway's own station in when the gateway's
 * post count has moved since the last request, then records the current values of every station
 * sensor through Readings. The graphs therefore show changes only at the times of later requests,
 * not at the moment a station's JSON is edited. answer holds the lock on this object, and the
 * gateway's state is read while holding the gateway's lock. The public maps and lists are the data
 * the replies are built from, and a test can change them.
 */
public final class WeatherServiceStandIn extends StandInServer<WeatherServiceStandIn> {

	private final GatewayStandIn gateway;
	/** The stations, by id, in the service's WeatherStation shape. */
	public final Map<Integer, JSONObject> stations = new LinkedHashMap<Integer, JSONObject>();
	/** The curated lists: id to name, and id to its station ids. */
	public final Map<Integer, String> listNames = new LinkedHashMap<Integer, String>();
	public final Map<Integer, List<Integer>> lists = new HashMap<Integer, List<Integer>>();
	/** The places the geo search knows: {asciiName, name, countryCode, lat, lng}. */
	public final List<JSONObject> geoPlaces = new ArrayList<JSONObject>();
	/** The gateway serials whose station the service knows, with that station's id. */
	public final Map<String, Integer> serials = new HashMap<String, Integer>();
	public final List<String> log = new ArrayList<String>();
	private int nextId = 100;
	/** Each sensor type's meters in a station, and its series with the reading each is taken from. */
	private static final String[][][] SERIES = { { { "te", "thermometers" }, { "te", "temperature" }, { "hu", "humidity" }, { "te+", "temperature" },
			{ "te-", "temperature" } }, { { "wi", "windmeters" }, { "ws", "wind_speed" }, { "gu", "wind_gust" } }, { { "uv", "uvmeters" }, { "uv", "uv" } },
			{ { "ra", "rainmeters" }, { "mm", "rainfall" } } };
	private final Readings readings = new Readings();
	/** The gateway's posts taken so far. */
	private int posts;

	public WeatherServiceStandIn(GatewayStandIn gateway) {
		this.gateway = gateway;
	}

	/** Adds a station with one meter of each kind, at a place; returns it for a test to change. */
	public synchronized JSONObject addStation(String name, String place, String country, double lat, double lng, double temperature) throws JSONException {
		int id = nextId++;
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		JSONObject placeJson = new JSONObject().put("id", id).put("place_id", id).put("name", place).put("country", country)
				.put("coordinates_lat", lat).put("coordinates_lng", lng).put("weather_description", "Sunny").put("cloudcover", 10).put("humidity", 60)
				.put("precipitation_mm", 0.0).put("pressure", 1015).put("temperature_c", temperature).put("temperature_f", temperature * 9 / 5 + 32)
				.put("visibility", 10).put("wind_degree", 270).put("wind_direction", "W").put("wind_speed_kmph", 12).put("wind_speed_mph", 7)
				.put("wwo_weather_code", 113);
		JSONArray forecasts = new JSONArray();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		for (int i = 0; i < 8; i++) {
			long t = System.currentTimeMillis() + i * 3 * 3_600_000L;
			JSONObject forecast = new JSONObject(placeJson.toString()).put("datetime", day.format(new Date(t)) + " 00:00:00")
					.put("time", String.format(Locale.US, "%02d:00", i * 3)).put("weather_place_id", id)
					.put("temperature_max_c", temperature + 2).put("temperature_max_f", (temperature + 2) * 9 / 5 + 32)
					.put("temperature_min_c", temperature - 2).put("temperature_min_f", (temperature - 2) * 9 / 5 + 32);
			forecast.remove("id");
			forecasts.put(forecast);
		}
		placeJson.put("forecasts", forecasts);
		JSONObject station = new JSONObject().put("id", id).put("name", name).put("score", 1).put("message", "").put("last_update", now)
				.put("message_last_update", now).put("place", placeJson)
				.put("thermometers", new JSONArray().put(new JSONObject().put("id", id * 10).put("local_id", 1).put("name", "Outside")
						.put("temperature", temperature).put("humidity", 60.0).put("outside", "yes")))
				.put("windmeters", new JSONArray().put(new JSONObject().put("id", id * 10 + 1).put("local_id", 2).put("name", "Wind")
						.put("wind_speed", 12.0).put("wind_gust", 20.0).put("wind_chill", temperature - 2).put("wind_direction", "W 270")))
				.put("uvmeters", new JSONArray().put(new JSONObject().put("id", id * 10 + 2).put("local_id", 3).put("name", "UV").put("uv", 2.0)))
				.put("rainmeters", new JSONArray().put(new JSONObject().put("id", id * 10 + 3).put("local_id", 4).put("name", "Rain").put("rainfall", 0.5)));
		stations.put(id, station);
		return station;
	}

	@Override
	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		Object reply;
		try {
			reply = answer(path.substring(path.lastIndexOf('/') + 1), q);
		} catch (JSONException | RuntimeException e) {
			reply = null;
		}
		GatewayStandIn.send(exchange, reply);
	}

	private synchronized Object answer(String file, Map<String, String> q) throws JSONException {
		log.add(file + " " + q);
		takeOwnStation();
		List<String> sensors = keepReadings();
		switch (file) {
		case "places.php":
			return response(places());
		case "batch.php":
			JSONArray batch = new JSONArray();
			for (String id : q.get("stations").split(","))
				if (!id.isEmpty() && stations.containsKey(Integer.parseInt(id))) batch.put(stations.get(Integer.parseInt(id)));
			return response(new JSONObject().put("weather_stations", batch));
		case "weatherstation.php":
			JSONObject station = stations.get(Integer.parseInt(q.get("id")));
			return station == null ? null : response(station);
		case "curated_lists.php":
			JSONArray names = new JSONArray();
			for (Map.Entry<Integer, String> list : listNames.entrySet()) names.put(new JSONObject().put("id", list.getKey()).put("name", list.getValue()));
			return response(names);
		case "curated_list.php":
			JSONArray curated = new JSONArray();
			List<Integer> ids = lists.get(Integer.parseInt(q.get("id")));
			if (ids != null) for (int id : ids) curated.put(curated(stations.get(id)));
			return response(curated);
		case "messages.php":
			List<JSONObject> newestFirst = new ArrayList<JSONObject>();
			for (JSONObject s : stations.values()) if (s.getString("message").length() > 0) newestFirst.add(message(s));
			newestFirst.sort((a, b) -> b.optString("message_last_update").compareTo(a.optString("message_last_update")));
			return response(new JSONArray(newestFirst));
		case "graphs.php":
			String sensor = q.get("weatherstationid") + "/" + q.get("sensortype") + q.get("sensorid");
			if (!sensors.contains(sensor)) return new JSONObject().put("error", "unknown weather station or sensor").put("response", JSONObject.NULL);
			long day = 86_400_000L, interval = "day".equals(q.get("interval")) ? day : "week".equals(q.get("interval")) ? 7 * day
					: "month".equals(q.get("interval")) ? 30 * day : 365 * day;
			return response(readings.points(sensor, interval));
		case "serial.php":
			Integer known = serials.get(q.get("serial"));
			return known == null ? null : response(new JSONObject().put("id", (int) known));
		case "search":
			JSONArray result = new JSONArray();
			double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng")), radius = Double.parseDouble(q.get("radius"));
			for (JSONObject p : geoPlaces) if (metres(lat, lng, p.getDouble("lat"), p.getDouble("lng")) <= radius) result.put(p);
			return new JSONObject().put("result", result);
		}
		return null;
	}

	private static JSONObject response(Object value) throws JSONException {
		return new JSONObject().put("error", JSONObject.NULL).put("response", value);
	}

	/** The stations grouped by their place. */
	private JSONArray places() throws JSONException {
		Map<Integer, JSONObject> byPlace = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject s : stations.values()) {
			JSONObject place = s.getJSONObject("place");
			JSONObject marker = byPlace.get(place.getInt("place_id"));
			if (marker == null) {
				marker = new JSONObject().put("id", place.getInt("place_id")).put("name", place.getString("name")).put("country", place.getString("country"))
						.put("coordinates_lat", place.getDouble("coordinates_lat")).put("coordinates_lng", place.getDouble("coordinates_lng"))
						.put("weatherstation_count", 0).put("weatherstations", new JSONArray());
				byPlace.put(place.getInt("place_id"), marker);
			}
			marker.put("weatherstation_count", marker.getInt("weatherstation_count") + 1);
			marker.getJSONArray("weatherstations").put(s);
		}
		return new JSONArray(byPlace.values());
	}

	private static JSONObject curated(JSONObject s) throws JSONException {
		JSONObject place = s.getJSONObject("place");
		return new JSONObject().put("place_coordinates_lat", place.getDouble("coordinates_lat")).put("place_coordinates_lng", place.getDouble("coordinates_lng"))
				.put("place_name", place.getString("name")).put("place_country", place.getString("country"))
				.put("place_wwo_weather_code", String.valueOf(place.getInt("wwo_weather_code")))
				.put("rainfall", s.getJSONArray("rainmeters").getJSONObject(0).getDouble("rainfall"))
				.put("temperature", s.getJSONArray("thermometers").getJSONObject(0).getDouble("temperature"))
				.put("uv", s.getJSONArray("uvmeters").getJSONObject(0).getDouble("uv"))
				.put("wind_speed", s.getJSONArray("windmeters").getJSONObject(0).getDouble("wind_speed"))
				.put("weatherstation_id", s.getInt("id")).put("weatherstation_name", s.getString("name")).put("weatherstation_score", s.getInt("score"));
	}

	private static JSONObject message(JSONObject s) throws JSONException {
		return new JSONObject().put("id", s.getInt("id")).put("score", s.getInt("score")).put("name", s.getString("name"))
				.put("place", s.getJSONObject("place").getString("name")).put("message", s.getString("message"))
				.put("message_last_update", s.getString("message_last_update"))
				.put("has_thermometers", s.getJSONArray("thermometers").length() > 0 ? "yes" : "no")
				.put("has_windmeters", s.getJSONArray("windmeters").length() > 0 ? "yes" : "no")
				.put("has_uvmeters", s.getJSONArray("uvmeters").length() > 0 ? "yes" : "no")
				.put("has_rainmeters", s.getJSONArray("rainmeters").length() > 0 ? "yes" : "no");
	}

	/** Keeps every station sensor's current readings as they change; returns the sensors, as "<station id>/<sensor type><local id>". */
	private List<String> keepReadings() throws JSONException {
		List<String> sensors = new ArrayList<String>();
		for (JSONObject station : stations.values()) for (String[][] type : SERIES) {
			JSONArray meters = station.getJSONArray(type[0][1]);
			for (int i = 0; i < meters.length(); i++) {
				JSONObject meter = meters.getJSONObject(i), values = new JSONObject();
				for (int j = 1; j < type.length; j++) if (meter.opt(type[j][1]) instanceof Number) values.put(type[j][0], meter.getDouble(type[j][1]));
				sensors.add(station.getInt("id") + "/" + type[0][0] + meter.getInt("local_id"));
				readings.keep(sensors.get(sensors.size() - 1), values);
			}
		}
		return sensors;
	}

	/**
	 * After each post of the gateway (made when first posted): its station with the gateway's name, place and message, the current
	 * readings of the thermometers it shares (the outside one first, as the place's temperature) and those of its meters.
	 */
	private void takeOwnStation() throws JSONException {
		if (gateway == null) return;
		synchronized (gateway) {
			if (gateway.posts == posts) return;
			posts = gateway.posts;
			JSONObject w = gateway.weather();
			List<JSONObject> thermometers = new ArrayList<JSONObject>();
			JSONArray shared = w.getJSONArray("shared_thermometers");
			for (int i = 0; i < shared.length(); i++) {
				JSONObject t = GatewayStandIn.find(gateway.devices("te"), shared.getInt(i));
				if (t == null) continue;
				boolean outside = t.getInt("id") == w.getInt("outside_thermometer");
				thermometers.add(outside ? 0 : thermometers.size(), meter(t).put("temperature", reading(t, "te")).put("humidity", reading(t, "hu"))
						.put("outside", outside ? "yes" : "no"));
			}
			Object temperature = thermometers.isEmpty() ? JSONObject.NULL : thermometers.get(0).get("temperature");
			Integer id = serials.get(gateway.serial);
			JSONObject own = id != null && stations.containsKey(id) ? stations.get(id)
					: addStation("", "", "", 0, 0, temperature instanceof Number ? ((Number) temperature).doubleValue() : 0);
			serials.put(gateway.serial, own.getInt("id"));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			if (!own.getString("message").equals(w.getString("msg"))) own.put("message", w.getString("msg")).put("message_last_update", now);
			own.put("name", w.getString("name")).put("last_update", now).put("thermometers", new JSONArray(thermometers));
			JSONObject place = own.getJSONObject("place").put("name", w.getString("location")).put("country", w.getString("country"))
					.put("coordinates_lat", Double.parseDouble(w.getString("lat"))).put("coordinates_lng", Double.parseDouble(w.getString("lon")));
			if (temperature instanceof Number) place.put("temperature_c", temperature).put("temperature_f", ((Number) temperature).doubleValue() * 9 / 5 + 32);
			JSONArray wind = new JSONArray(), uv = new JSONArray(), rain = new JSONArray();
			JSONArray winds = gateway.devices("wi"), uvs = gateway.devices("uv"), rains = gateway.devices("ra");
			for (int i = 0; i < winds.length(); i++) {
				JSONObject m = winds.getJSONObject(i);
				int unit = m.optInt("unit");
				wind.put(meter(m).put("wind_speed", kmh(reading(m, "ws"), unit)).put("wind_gust", kmh(reading(m, "gu"), unit))
						.put("wind_chill", reading(m, "wc")).put("wind_direction", m.optString("dir")));
			}
			for (int i = 0; i < uvs.length(); i++) uv.put(meter(uvs.getJSONObject(i)).put("uv", reading(uvs.getJSONObject(i), "uv")));
			for (int i = 0; i < rains.length(); i++) rain.put(meter(rains.getJSONObject(i)).put("rainfall", reading(rains.getJSONObject(i), "mm")));
			own.put("windmeters", wind).put("uvmeters", uv).put("rainmeters", rain);
		}
	}

	/** A station's meter for a gateway device: the device's id as its local id, and its name. */
	private static JSONObject meter(JSONObject device) throws JSONException {
		return new JSONObject().put("id", device.getInt("id")).put("local_id", device.getInt("id")).put("name", device.getString("name"));
	}

	private static Object reading(JSONObject device, String key) {
		return device.opt(key) instanceof Number ? device.opt(key) : JSONObject.NULL;
	}

	/** A wind speed in the gateway meter's unit (km/h, m/s, Beaufort, knots) in km/h, as the service keeps it. */
	private static Object kmh(Object speed, int unit) {
		if (!(speed instanceof Number)) return speed;
		double v = ((Number) speed).doubleValue();
		return Math.round(10 * (unit == 1 ? v * 3.6 : unit == 2 ? 3.6 * 0.836 * Math.pow(v, 1.5) : unit == 3 ? v * 1.852 : v)) / 10.0;
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
