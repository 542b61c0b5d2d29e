// Stand-in for the cloud account service (a sign-in service), its forwarder and the discovery service:
// an HTTP server on 127.0.0.1 that logs in the account it is given, lists the gateways that account holds
// (the stand-in gateway among them), passes forwarded commands for an online one to the stand-in gateway
// when it is that one, and tells where the gateway is.
package nl.daldevio.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudStandIn extends StandInServer<CloudStandIn> {

	private final GatewayStandIn gateway;
	/** The account: e-mail and the SHA-1 hex of its password. */
	public String email, passwordSha1;
	/** The account's gateways as the account lists them: serial, name, online and, when reachable on the local network, host. */
	public final List<JSONObject> gateways = new ArrayList<JSONObject>();
	/** Whether discovery knows the gateway's address. */
	public boolean discoverable = true;
	private final Set<String> sessions = new HashSet<String>();
	private int nextSession = 1;
	/** The paths asked, in order, for a test to read. */
	public final List<String> log = new ArrayList<String>();

	public CloudStandIn(GatewayStandIn gateway) {
		this.gateway = gateway;
		try {
			gateways.add(new JSONObject().put("serial", gateway.serial).put("name", "DaldeVio").put("online", true));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The account's gateway with the serial, or null. */
	public synchronized JSONObject gateway(String serial) {
		for (JSONObject g : gateways) if (g.optString("serial").equals(serial)) return g;
		return null;
	}

	/** Ends every session, as the cloud does when they expire. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	@Override
	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		Object reply;
		try {
			reply = answer(path, exchange.getRequestHeaders().getFirst("Authorization"));
		} catch (JSONException e) {
			reply = null;
		}
		GatewayStandIn.send(exchange, reply);
	}

	private synchronized Object answer(String path, String authorization) throws JSONException {
		log.add(path);
		List<String> s = new ArrayList<String>(Arrays.asList(path.substring(1).split("/", -1)));
		int forward = s.indexOf("forward");
		if (forward >= 0) {
			String session = s.get(forward + 1), serial = s.get(forward + 2);
			if (!sessions.contains(session)) return cloudError(120);
			JSONObject held = gateway(serial);
			if (held == null) return cloudError(121);
			// only the stand-in gateway answers; the account's others are out of reach
			if (!held.getBoolean("online") || !serial.equals(gateway.serial)) return cloudError(122);
			return gateway.handle(s.subList(forward + 3, s.size()));
		}
		if (path.endsWith("/discovery")) {
			return new JSONObject().put("status", "ok").put("ip", discoverable ? "127.0.0.1:" + gateway.port() : "");
		}
		int account = s.indexOf("account");
		if (account >= 0 && s.get(account + 1).equals("login")) {
			String expected = "Basic " + Base64.getEncoder().encodeToString((email + ":" + passwordSha1).getBytes(StandardCharsets.UTF_8));
			if (email == null || !expected.equals(authorization)) return cloudError(110);
			String session = "s" + nextSession++;
			sessions.add(session);
			return account(session);
		}
		if (account >= 0 && s.get(account + 1).equals("status")) {
			String session = s.get(account + 2);
			return sessions.contains(session) ? account(session) : cloudError(120);
		}
		return null;
	}

	private JSONObject account(String session) throws JSONException {
		return new JSONObject().put("session", session).put("response", new JSONArray(gateways));
	}

	private static JSONObject cloudError(int code) throws JSONException {
		return new JSONObject().put("cloud", "error").put("version", "1").put("error", code);
	}
}
