// Stand-in for the DaldeVio gateway (a server that commands other machines): an HTTP server on
// 127.0.0.1 that answers the app's GET commands from the devices, timers, rules and settings it keeps,
// draws a device's graphs from its readings, kept with their times as they change, and installs the
// firmware version it offers.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * serve takes the first path segment as the password, except for handshake, and answers error 1 on
 * a mismatch; handle then turns '+' into spaces, drops trailing empty segments, logs the command,
 * records graph readings and lets command dispatch on the first segment. A handler's Integer
 * becomes an error reply with that code, NOTHING an ok reply with no response, null a 404 and a
 * byte[] the raw body; any JSON or runtime exception gives error 11. Devices, timers, rules and
 * receivers draw ids from one counter, and the public accessors return the held arrays themselves.
 */
public final class GatewayStandIn extends StandInServer<GatewayStandIn> {

	private static final String[][] GROUPS = { { "sw", "switches" }, { "gp", "scenes" }, { "te", "thermometers" },
			{ "en", "energymeters" }, { "wi", "windmeters" }, { "uv", "uvmeters" }, { "ra", "rainmeters" }, { "sf", "somfy" },
			{ "kks", "kakusensors" }, { "cam", "cameras" }, { "el", "energylinks" }, { "hl", "heatlinks" } };

	public String password = "";
	public String version = "2.500";
	public String serial = "GW0001";
	/** The firmware version an update installs (null: no update offered). */
	public String firmwareOffered;
	public boolean appUpdateRequired;
	/** The commands received, in order, for a test to read. */
	public final List<String> log = new ArrayList<String>();

	private final Map<String, JSONArray> groups = new HashMap<String, JSONArray>();
	private final JSONArray timers = new JSONArray(), rules = new JSONArray(), receivers = new JSONArray();
	private final Map<String, JSONArray> codes = new HashMap<String, JSONArray>();
	private final Map<Integer, JSONArray> members = new HashMap<Integer, JSONArray>(), sensorLogs = new HashMap<Integer, JSONArray>();
	private final Map<Integer, byte[]> snapshots = new HashMap<Integer, byte[]>();
	private final JSONObject weather = new JSONObject();
	/** Each graphed kind's series: the name, and the readings it is taken from, the first the device has (a channel's after a dot). */
	private static final String[][][] SERIES = { { { "te" }, { "te", "te" }, { "hu", "hu" }, { "te+", "te+|te" }, { "te-", "te-|te" } },
			{ { "wi" }, { "ws", "ws" }, { "gu", "gu" } }, { { "uv" }, { "uv", "uv" } }, { { "ra" }, { "mm", "mm" } },
			{ { "en" }, { "po", "po" }, { "co", "dayTotal" } },
			{ { "el" }, { "s1", "s1.po" }, { "s2", "s2.po" }, { "a", "aggregate.po" }, { "u", "used.po" }, { "g", "gas.lastHour" } } };
	private final Readings readings = new Readings();
	private long clock;
	private int nextId = 1, nextCode = 1;

	public GatewayStandIn() {
		for (String[] g : GROUPS) groups.put(g[0], new JSONArray());
		try {
			weather.put("name", "").put("lat", "52.0").put("lon", "5.0").put("location", "").put("country", "").put("msg", "")
					.put("sharing", "no").put("outside_thermometer", -1).put("shared_thermometers", new JSONArray());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Announces the gateway as it does on the network: a datagram to 127.0.0.1:55555 from its HTTP port. */
	public void announce() throws IOException {
		byte[] text = ("HW DaldeVio " + serial).getBytes("US-ASCII");
		try (java.net.DatagramSocket socket = new java.net.DatagramSocket(new InetSocketAddress("127.0.0.1", port()))) {
			socket.send(new java.net.DatagramPacket(text, text.length, new InetSocketAddress("127.0.0.1", 55555)));
		}
	}

	@Override
	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		List<String> segments = new ArrayList<String>(Arrays.asList(path.substring(1).split("/", -1)));
		Object reply;
		if (segments.get(0).equals("handshake")) {
			reply = handle(segments);
		} else if (!decode(segments.remove(0)).equals(password)) {
			reply = error(1);
		} else {
			reply = handle(segments);
		}
		send(exchange, reply);
	}

	static void send(HttpExchange exchange, Object reply) throws IOException {
		byte[] body = reply == null ? null : reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (reply != null) out.write(body);
		out.close();
	}

	static String decode(String segment) {
		return segment.replace('+', ' ');
	}

	/** Answers one command (its path segments after the password): a JSON reply, image bytes, or null for 404. */
	public synchronized Object handle(List<String> segments) {
		List<String> s = new ArrayList<String>();
		for (String segment : segments) s.add(decode(segment));
		while (!s.isEmpty() && s.get(s.size() - 1).isEmpty()) s.remove(s.size() - 1);
		log.add(String.join("/", s));
		try {
			keepReadings();
			Object response = command(s);
			if (response instanceof byte[] || response == null) return response;
			if (response instanceof Integer) return error((Integer) response);
			JSONObject reply = new JSONObject().put("status", "ok").put("version", version);
			if (response != NOTHING) reply.put("response", response);
			return reply;
		} catch (JSONException | RuntimeException e) {
			return error(11);
		}
	}

	private static final Object NOTHING = new Object();

	private JSONObject error(int code) {
		try {
			return new JSONObject().put("status", "error").put("version", version).put("error", code);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object command(List<String> s) throws JSONException {
		String c = s.get(0);
		int n = s.size();
		switch (c) {
		case "handshake":
			return new JSONObject().put("version", version).put("serial", serial)
					.put("firmwareupdateavailable", firmwareOffered != null ? "yes" : "no").put("appupdaterequired", appUpdateRequired ? "yes" : "no");
		case "get-sensors":
		case "get-status":
			JSONObject all = new JSONObject();
			for (String[] g : GROUPS) all.put(g[1], groups.get(g[0]));
			return all;
		case "timers":
			return timers;
		case "notifications":
			return rules;
		case "nf-receivers":
			return receivers;
		case "suntimes":
			return sunTimes();
		case "conf":
			if (s.get(1).equals("time")) clock = Long.parseLong(s.get(2));
			else if (s.get(1).equals("updatefw") && firmwareOffered != null) {
				version = firmwareOffered;
				firmwareOffered = null;
			}
			return NOTHING;
		case "wea":
			return weatherCommand(s);
		case "nf":
			return ruleCommand(s);
		case "nfr":
			return receiverCommand(s);
		case "et":
			JSONObject timer = find(timers, Integer.parseInt(s.get(1)));
			if (timer == null) return 7;
			setTimer(timer, s, 2);
			timer.put("active", s.get(n - 1));
			return NOTHING;
		}
		if (!groups.containsKey(c)) return null;
		return deviceCommand(c, s);
	}

	private Object deviceCommand(String c, List<String> s) throws JSONException {
		JSONArray group = groups.get(c);
		String verb = s.size() > 1 ? s.get(1) : "";
		switch (verb) {
		case "learn": case "generatekaku": case "smokelearn": case "generate": case "pair":
			JSONObject code = new JSONObject().put("code", String.format(Locale.US, "%s%05d", c.toUpperCase(Locale.US), nextCode++));
			if (c.equals("en") || c.equals("el")) code.put("key", Integer.toHexString(0xA000 + nextCode));
			return code;
		case "add":
			int id = nextId++;
			JSONObject d = newDevice(c, id, s);
			group.put(d);
			if (c.equals("gp")) members.put(id, new JSONArray());
			return new JSONObject().put("id", id);
		case "edit":
			JSONObject e = find(group, Integer.parseInt(s.get(2)));
			if (e == null) return 8;
			editDevice(c, e, s);
			return NOTHING;
		case "remove":
			int removeId = Integer.parseInt(s.get(2));
			if (!remove(group, removeId)) return 4;
			for (int i = timers.length() - 1; i >= 0; i--)
				if (timers.getJSONObject(i).optInt(timerKey(c), -1) == removeId) timers.remove(i);
			codes.remove(c + removeId);
			if (c.equals("gp")) members.remove(removeId);
			for (JSONArray list : members.values()) remove(list, removeId);
			return NOTHING;
		case "get":
			int getId = Integer.parseInt(s.get(2));
			String what = s.size() > 3 ? s.get(3) : "";
			if (c.equals("gp") && what.isEmpty()) return members.containsKey(getId) ? members.get(getId) : (Object) 2;
			if (what.equals("timers")) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < timers.length(); i++)
					if (timers.getJSONObject(i).optInt(timerKey(c), -1) == getId) list.put(timers.getJSONObject(i));
				return list;
			}
			if (what.equals("codes")) return codeList(c, getId);
			if (what.equals("log")) return sensorLogs.containsKey(getId) ? sensorLogs.get(getId) : new JSONArray();
			if (what.equals("snap")) return snapshots.get(getId);
			return null;
		case "graph":
			return find(group, Integer.parseInt(s.get(2))) == null ? (Object) 2 : graph(c + s.get(2), s.get(3));
		case "ac":
			codeList(c, Integer.parseInt(s.get(2))).put(s.get(3));
			return NOTHING;
		case "ec":
			JSONArray ec = codeList(c, Integer.parseInt(s.get(2)));
			for (int i = 0; i < ec.length(); i++) if (ec.getString(i).equals(s.get(3))) ec.put(i, s.get(4));
			return NOTHING;
		case "rc":
			JSONArray rc = codeList(c, Integer.parseInt(s.get(2)));
			for (int i = rc.length() - 1; i >= 0; i--) if (rc.getString(i).equals(s.get(3))) rc.remove(i);
			return NOTHING;
		case "at":
			JSONObject t = new JSONObject().put("id", nextId++).put(timerKey(c), Integer.parseInt(s.get(2))).put("active", "yes");
			setTimer(t, s, 3);
			timers.put(t);
			return new JSONObject().put("id", t.getInt("id"));
		case "rt":
			return remove(timers, Integer.parseInt(s.get(2))) ? NOTHING : (Object) 4;
		case "testsmoke":
			return find(group, Integer.parseInt(s.get(2))) == null ? (Object) 2 : NOTHING;
		case "setcamera":
			if (find(groups.get("cam"), Integer.parseInt(s.get(3))) == null) return 2;
			if (c.equals("kks")) find(group, Integer.parseInt(s.get(2))).put("cameraid", Integer.parseInt(s.get(3)));
			return NOTHING;
		case "rmcamera":
			find(group, Integer.parseInt(s.get(2))).put("cameraid", JSONObject.NULL);
			return NOTHING;
		case "rmsnap":
			snapshots.remove(Integer.parseInt(s.get(2)));
			return NOTHING;
		}
		// <code>/<id>/…: switching, heat targets, scene members and camera
		int id = Integer.parseInt(verb);
		JSONObject device = find(group, id);
		if (device == null) return 2;
		String action = s.get(2);
		switch (action) {
		case "on": case "off":
			if (c.equals("sw")) device.put("status", action);
			return NOTHING;
		case "up": case "down": case "stop":
			return NOTHING;
		case "settarget":
			device.put("tte", Double.parseDouble(s.get(3)));
			int override = Integer.parseInt(s.get(4));
			device.put("ttm", override == 0 ? JSONObject.NULL : (Object) override);
			return NOTHING;
		case "setcamera":
			int camera = Integer.parseInt(s.get(3));
			if (camera != -1 && find(groups.get("cam"), camera) == null) return 2;
			device.put("camera", new JSONObject().put("id", camera));
			return NOTHING;
		}
		JSONArray list = members.get(id);
		boolean somfy = action.endsWith("sf");
		String memberAction = somfy ? action.substring(0, action.length() - 2) : action;
		// the app names a member by its device name
		JSONObject member = null;
		for (int i = 0; i < groups.get(somfy ? "sf" : "sw").length(); i++)
			if (groups.get(somfy ? "sf" : "sw").getJSONObject(i).getString("name").equals(s.get(3))) member = groups.get(somfy ? "sf" : "sw").getJSONObject(i);
		if (member == null) return 2;
		int memberId = member.getInt("id");
		remove(list, memberId);
		if (memberAction.equals("add") || memberAction.equals("edit")) {
			list.put(new JSONObject().put("id", memberId).put("name", member.getString("name"))
					.put("onstatus", Integer.parseInt(s.get(4))).put("offstatus", Integer.parseInt(s.get(5)))
					.put("dimmer", "yes".equals(member.optString("dimmer")) ? "yes" : "no").put("somfy", somfy ? "yes" : "no"));
		}
		return NOTHING;
	}

	private JSONObject newDevice(String c, int id, List<String> s) throws JSONException {
		JSONObject d = new JSONObject().put("id", id);
		if (!c.equals("el") && !c.equals("hl")) d.put("name", s.get(2));
		if (!c.equals("cam")) d.put("favorite", "no");
		switch (c) {
		case "sw":
			d.put("status", "off").put("dimmer", s.get(3)).put("dimlevel", 0).put("dimLevel", 0);
			codeList(c, id).put(s.get(4));
			break;
		case "sf": case "kks":
			if (c.equals("kks")) d.put("type", s.get(3)).put("status", "no").put("timestamp", "").put("cameraid", JSONObject.NULL);
			codeList(c, id).put(s.get(s.size() - 1));
			break;
		case "te":
			d.put("channel", Integer.parseInt(s.get(3))).put("te", 20.0).put("hu", 50);
			break;
		case "wi":
			d.put("unit", Integer.parseInt(s.get(3))).put("ws", 0.0).put("gu", 0.0).put("wc", 0.0).put("te", 0.0).put("dir", "N 0");
			break;
		case "uv":
			d.put("uv", 0.0);
			break;
		case "ra":
			d.put("mm", 0.0).put("3h", 0.0);
			break;
		case "en":
			d.put("code", s.get(3)).put("key", s.get(4)).put("po", 0).put("dayTotal", 0.0);
			break;
		case "cam":
			d.put("ip", s.get(3)).put("port", s.get(4)).put("username", s.get(5)).put("password", s.size() > 6 ? s.get(6) : "");
			break;
		case "el":
			d.put("name", "").put("c1", Integer.parseInt(s.get(2))).put("c2", Integer.parseInt(s.get(3))).put("code", s.get(4));
			break;
		case "hl":
			d.put("name", "").put("code", s.get(2)).put("pump", "off").put("heating", "off").put("dhw", "off").put("rte", 20.0).put("rsp", 20.0)
					.put("tte", JSONObject.NULL).put("ttm", JSONObject.NULL).put("wp", JSONObject.NULL).put("wte", JSONObject.NULL).put("ofc", 0).put("odc", 0);
			JSONArray presets = new JSONArray();
			for (int i = 0; i < 3; i++) presets.put(new JSONObject().put("id", i).put("te", Double.parseDouble(s.get(3 + i))));
			d.put("presets", presets);
			break;
		}
		return d;
	}

	private void editDevice(String c, JSONObject d, List<String> s) throws JSONException {
		switch (c) {
		case "sw":
			d.put("name", s.get(3)).put("favorite", s.get(4)).put("dimmer", s.get(5));
			break;
		case "te":
			d.put("name", s.get(3)).put("channel", Integer.parseInt(s.get(4))).put("favorite", s.get(5));
			break;
		case "wi":
			d.put("name", s.get(3)).put("unit", Integer.parseInt(s.get(4))).put("favorite", s.get(5));
			break;
		case "en":
			d.put("name", s.get(3)).put("code", s.get(4)).put("key", s.get(5));
			break;
		case "cam":
			d.put("name", s.get(3)).put("ip", s.get(4)).put("port", s.get(5)).put("username", s.get(6)).put("password", s.size() > 7 ? s.get(7) : "");
			break;
		case "el":
			d.put("c1", Integer.parseInt(s.get(3))).put("c2", Integer.parseInt(s.get(4))).put("code", s.get(5));
			break;
		case "hl":
			d.put("code", s.get(3));
			JSONArray presets = d.getJSONArray("presets");
			for (int i = 0; i < 3; i++) presets.getJSONObject(i).put("te", Double.parseDouble(s.get(4 + i)));
			break;
		default:
			d.put("name", s.get(3)).put("favorite", s.get(4));
		}
	}

	private static String timerKey(String c) {
		return c.equals("gp") ? "gpid" : c.equals("sf") ? "sfid" : "swid";
	}

	/** action, trigger, time and days from the segments at from: …/<action>/<trigger>/<time>/<days> */
	private static void setTimer(JSONObject t, List<String> s, int from) throws JSONException {
		// a "+" before a sun offset arrives as a space, like the spaces in names
		t.put("action", s.get(from)).put("trigger", s.get(from + 1)).put("time", s.get(from + 2).replace(' ', '+'));
		JSONArray days = new JSONArray();
		for (char day : s.get(from + 3).toCharArray()) days.put(day - '0');
		t.put("days", days);
	}

	private Object weatherCommand(List<String> s) throws JSONException {
		switch (s.get(1)) {
		case "get":
			return weather;
		case "conf":
			weather.put("name", s.get(2)).put("sharing", s.get(3));
			return NOTHING;
		case "location":
			weather.put("lat", s.get(2)).put("lon", s.get(3)).put("location", s.get(4)).put("country", s.get(5));
			return NOTHING;
		case "te":
			int thermometer = Integer.parseInt(s.get(2));
			JSONArray shared = weather.getJSONArray("shared_thermometers");
			for (int i = shared.length() - 1; i >= 0; i--) if (shared.getInt(i) == thermometer) shared.remove(i);
			if (s.get(3).equals("yes")) shared.put(thermometer);
			if (s.get(4).equals("yes")) weather.put("outside_thermometer", thermometer);
			return NOTHING;
		case "msg": case "appmsg":
			weather.put("msg", s.size() > 2 ? s.get(2) : "");
			return NOTHING;
		case "post":
			posts++;
			return NOTHING;
		}
		return null;
	}

	/** How often the station was posted to the weather service (wea/post), which then takes it again. */
	int posts;

	private Object ruleCommand(List<String> s) throws JSONException {
		// an empty receiver list arrives without its segment: the HTTP client folds "//" into "/"
		if (s.size() == 7 && (s.get(1).equals("add") || s.get(1).equals("edit"))) s.add(s.get(1).equals("add") ? 6 : 5, "");
		switch (s.get(1)) {
		case "add":
			JSONObject rule = new JSONObject().put("id", nextId++).put("sensor_type", s.get(2)).put("sensor_id", Integer.parseInt(s.get(3)))
					.put("event", Integer.parseInt(s.get(4))).put("trigger", trigger(s.get(4), s.get(5))).put("receivers", ids(s.get(6)))
					.put("sound_id", Integer.parseInt(s.get(7))).put("active", "yes").put("startTime", "00:00").put("endTime", "23:59")
					.put("days", new JSONArray("[0,1,2,3,4,5,6]")).put("actions", new JSONArray());
			rules.put(rule);
			return new JSONObject().put("id", rule.getInt("id"));
		case "edit":
			JSONObject edit = find(rules, Integer.parseInt(s.get(2)));
			if (edit == null) return 2;
			edit.put("event", Integer.parseInt(s.get(3))).put("trigger", trigger(s.get(3), s.get(4))).put("receivers", ids(s.get(5)))
					.put("active", s.get(6)).put("sound_id", Integer.parseInt(s.get(7)));
			return NOTHING;
		case "time":
			JSONObject timed = find(rules, Integer.parseInt(s.get(2)));
			if (timed == null) return 2;
			JSONArray days = new JSONArray();
			for (char day : s.get(5).toCharArray()) days.put(day - '0');
			timed.put("startTime", s.get(3)).put("endTime", s.get(4)).put("days", days);
			return NOTHING;
		case "remove":
			return remove(rules, Integer.parseInt(s.get(2))) ? NOTHING : (Object) 4;
		}
		JSONObject acted = find(rules, Integer.parseInt(s.get(1)));
		if (acted == null) return 2;
		JSONArray actions = new JSONArray();
		if (!s.get(3).equals("noaction"))
			actions.put(new JSONObject().put("sensorType", s.get(3)).put("sensorID", Integer.parseInt(s.get(4))).put("value", s.get(5))
					.put("offTime", Integer.parseInt(s.get(6))));
		acted.put("actions", actions);
		return NOTHING;
	}

	/** The trigger in real units: the app sends tenths for today's energy, temperature, wind and UV, and rainfall (events 7-10, 13-22). */
	private static double trigger(String event, String sent) {
		int code = Integer.parseInt(event);
		return (code >= 7 && code <= 10) || code >= 13 ? Integer.parseInt(sent) / 10.0 : Integer.parseInt(sent);
	}

	private Object receiverCommand(List<String> s) throws JSONException {
		switch (s.get(1)) {
		case "get":
			JSONObject r = find(receivers, Integer.parseInt(s.get(2)));
			return r == null ? (Object) 2 : r;
		case "add":
			JSONObject added = new JSONObject().put("id", nextId++).put("name", s.get(3)).put("type", s.get(2)).put("target", s.get(4));
			receivers.put(added);
			return new JSONObject().put("id", added.getInt("id"));
		case "edit":
			JSONObject edited = find(receivers, Integer.parseInt(s.get(2)));
			if (edited == null) return 2;
			edited.put("type", s.get(3)).put("target", s.get(4));
			return NOTHING;
		case "append":
			JSONObject appended = find(receivers, Integer.parseInt(s.get(2)));
			if (appended == null) return 2;
			appended.put("target", appended.getString("target") + s.get(3));
			return NOTHING;
		case "remove":
			return remove(receivers, Integer.parseInt(s.get(2))) ? NOTHING : (Object) 4;
		}
		return null;
	}

	/** The device's kept readings over the interval asked, one value series per reading its kind has. */
	private JSONArray graph(String device, String interval) throws JSONException {
		long day = 86_400_000L;
		long span = interval.equals("live") ? 3_600_000L : interval.equals("day") ? day : interval.equals("week") ? 7 * day
				: interval.equals("month") ? 30 * day : 365 * day;
		return readings.points(device, span);
	}

	/** Keeps the current readings of every graphed device (code and id) as they change. */
	private void keepReadings() throws JSONException {
		for (String[][] kind : SERIES) {
			JSONArray group = groups.get(kind[0][0]);
			for (int i = 0; i < group.length(); i++) {
				JSONObject device = group.getJSONObject(i), values = new JSONObject();
				// a series whose readings the device lacks is left out
				for (int j = 1; j < kind.length; j++) for (String source : kind[j][1].split("\\|")) {
					String[] from = source.split("\\.");
					JSONObject holder = from.length > 1 ? device.optJSONObject(from[0]) : device;
					if (holder == null || !(holder.opt(from[from.length - 1]) instanceof Number)) continue;
					values.put(kind[j][0], holder.getDouble(from[from.length - 1]));
					break;
				}
				readings.keep(kind[0][0] + device.getInt("id"), values);
			}
		}
	}

	/** Today's sunrise and sunset at the station's latitude, by the day of the year. */
	private JSONObject sunTimes() throws JSONException {
		double lat = Math.toRadians(Double.parseDouble(weather.getString("lat")));
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (day + 10)));
		double hours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl))))) / 15;
		return new JSONObject().put("sunrise", clockText(12 - hours)).put("sunset", clockText(12 + hours));
	}

	private static String clockText(double hours) {
		int minutes = (int) Math.round(hours * 60);
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	private JSONArray codeList(String c, int id) {
		if (!codes.containsKey(c + id)) codes.put(c + id, new JSONArray());
		return codes.get(c + id);
	}

	private static JSONArray ids(String text) {
		JSONArray list = new JSONArray();
		for (String id : text.split(",")) if (!id.isEmpty()) list.put(Integer.parseInt(id));
		return list;
	}

	static JSONObject find(JSONArray list, int id) throws JSONException {
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getInt("id") == id) return list.getJSONObject(i);
		return null;
	}

	static boolean remove(JSONArray list, int id) throws JSONException {
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getInt("id") == id) { list.remove(i); return true; }
		return false;
	}

	/** Adds a device as the gateway's own list would hold it (type code and the fields of get-sensors). */
	public synchronized JSONObject addDevice(String code, JSONObject device) throws JSONException {
		device.put("id", nextId++);
		groups.get(code).put(device);
		if (code.equals("gp")) members.put(device.getInt("id"), new JSONArray());
		return device;
	}

	/** A sensor event, newest last, with the snapshot taken then (or null). */
	public synchronized void addSensorEvent(int sensorId, String time, boolean on, byte[] snapshot) throws JSONException {
		if (!sensorLogs.containsKey(sensorId)) sensorLogs.put(sensorId, new JSONArray());
		sensorLogs.get(sensorId).put(new JSONObject().put("t", time).put("status", on ? "yes" : "no"));
		JSONObject sensor = find(groups.get("kks"), sensorId);
		sensor.put("status", on ? "yes" : "no").put("timestamp", time);
		if (snapshot != null) snapshots.put(sensorId, snapshot);
	}

	/** The devices of one type code, as get-sensors lists them. */
	public synchronized JSONArray devices(String code) {
		return groups.get(code);
	}

	public synchronized JSONArray timers() {
		return timers;
	}

	public synchronized JSONArray rules() {
		return rules;
	}

	public synchronized JSONArray receivers() {
		return receivers;
	}

	public synchronized JSONObject weather() {
		return weather;
	}

	public synchronized JSONArray codes(String code, int id) {
		return codeList(code, id);
	}

	public synchronized JSONArray members(int sceneId) {
		return members.get(sceneId);
	}

	public synchronized long clock() {
		return clock;
	}
}
