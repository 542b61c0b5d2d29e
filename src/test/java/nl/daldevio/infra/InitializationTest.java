/*
 * Each test prepares standIns.gateway, standIns.cloud and the preferences, starts MainActivity,
 * and waits for initialization to finish or for the password prompt. It then checks the order of
 * the requests the standIns logged and the connection the application kept. A direct connection
 * uses the host in the preferences, while the cloud route logs in and forwards requests through
 * standIns.cloud. Discovery runs with an empty host and connectionDiscovery on, and reaches the
 * gateway by the discovery service, by its announcement, or by an address scan, as each earlier
 * way is made unavailable.
 */
package nl.daldevio.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.IOException;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.stubs.GatewayStandIn;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;

/** Initialization: direct, through the cloud, and by discovery (service, announcement, address scan). */
public class InitializationTest extends InfraTest {

	@Test
	public void directConnectionLoadsTheGatewayInOrder() throws Exception {
		// One switch and one active timer for switch 1 give the loaded device and timer lists
		// something to check.
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		standIns.gateway.timers().put(new JSONObject().put("id", 1).put("swid", 1).put("action", "on").put("trigger", "time").put("time", "07:00")
				.put("days", new org.json.JSONArray().put(1)).put("active", "yes"));
		MainActivity activity = start(null);
		waitDone(activity);
		String log = String.join("\n", standIns.gateway.log);
		// (?s) lets .* span lines. The pattern fixes the first five requests, accepts any digits
		// after conf/time/, and requires wea/get last.
		assertTrue(log, log.matches("(?s)handshake/android/2/4\nget-sensors\nconf/time/\\d+\ntimers\nnotifications\n.*wea/get"));
		assertEquals("Lamp", daldevio().getDevices().get(0).getName());
		assertEquals(1, daldevio().getTimers().size());
		// The hardware label is the gateway's serial, GW0001.
		assertEquals("GW0001", daldevio().getHwVersion().getLabel());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "nl.daldevio.android.STATUS_UPDATED".equals(i.getAction())));
	}

	@Test
	public void cloudConnectionGoesThroughTheForwarder() throws Exception {
		cloudAccount();
		MainActivity activity = start(null);
		waitDone(activity);
		// The login comes first, and the requests after it are forwarded in session s1.
		assertEquals("/account/login", standIns.cloud.log.get(0));
		assertTrue(standIns.cloud.log.contains("/forward/s1/GW0001/get-sensors"));
		// Once the sessions expire, a SyncerService start makes the next request. That request
		// must use a new session, s2, and the entry before the last must be a fresh login.
		standIns.cloud.expireSessions();
		org.robolectric.Robolectric.buildService(nl.daldevio.android.syncer.SyncerService.class).create().startCommand(0, 1);
		waitUntil("the renewed session", () -> standIns.cloud.log.contains("/forward/s2/GW0001/get-status"));
		assertEquals("/account/login", standIns.cloud.log.get(standIns.cloud.log.size() - 2));
	}

	@Test
	public void localCloudGatewayIsReachedDirectlyWithItsStoredPassword() throws Exception {
		cloudAccount();
		// The cloud's record for the gateway now points at a local host on standIns.gateway's
		// port, and a password is stored under its serial in the passwd preferences. The app then
		// reaches the gateway directly: the cloud logs only the login, and the gateway receives
		// get-sensors.
		standIns.cloud.gateway("GW0001").put("host", "127.0.0.1:" + standIns.gateway.port());
		app.getSharedPreferences("passwd", 0).edit().putString("GW0001", "secret").commit();
		MainActivity activity = start(null);
		waitDone(activity);
		assertEquals(1, standIns.cloud.log.size());
		assertTrue(standIns.gateway.log.contains("get-sensors"));
	}

	@Test
	public void expiredCloudSessionIsRenewed() throws Exception {
		cloudAccount();
		// Set after the @Before reset, this serial makes the app first ask for session s0's status
		// and then log in again.
		nl.daldevio.gateway.GatewayRegistry.getInstance().setSerial("s0");
		MainActivity activity = start(null);
		waitDone(activity);
		assertEquals("/account/status/s0", standIns.cloud.log.get(0));
		assertEquals("/account/login", standIns.cloud.log.get(1));
	}

	@Test
	public void discoveryServiceFindsTheGatewayThenThePasswordIsAsked() throws Exception {
		// An empty host with discovery on makes initialization search for the gateway.
		prefs().edit().putString("connectionHost", "").putBoolean("connectionDiscovery", true).commit();
		MainActivity activity = start(null);
		AlertDialog prompt = waitDialog(activity.getString(R.string.password_required));
		// The prompt shows the address discovery found.
		assertTrue(shownTexts(prompt.getWindow().getDecorView()).contains("127.0.0.1"));
		((EditText) prompt.findViewById(R.id.password_input_dialog_password)).setText("secret");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitDone(activity);
		// The connection's path holds the entered password, and its port is standIns.gateway's.
		assertEquals("secret", daldevio().getConnection().getPath());
		assertEquals(standIns.gateway.port(), daldevio().getConnection().getPort());
	}

	@Test
	public void announcementIsHeardWhenTheServiceKnowsNoAddress() throws Exception {
		// With the service knowing no address, the app has to hear the gateway's announcement.
		standIns.cloud.discoverable = false;
		prefs().edit().putString("connectionHost", "").putBoolean("connectionDiscovery", true).commit();
		MainActivity activity = start(null);
		waitUntil("the announcement heard", () -> {
			try {
				// Announcing inside the polled condition repeats it on each check, so an
				// announcement sent before the app listens is followed by more. An IOException
				// fails the test, because the lambda cannot throw it.
				standIns.gateway.announce();
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			return daldevio().getConnection() != null;
		});
		// Finding the gateway this way still ends in the password prompt.
		waitDialog(activity.getString(R.string.password_required));
		assertEquals(standIns.gateway.port(), daldevio().getConnection().getPort());
	}

	@Test
	public void addressScanFindsTheGatewayBesideThePhone() throws Exception {
		standIns.cloud.discoverable = false;
		// A second gateway on port 80 is what the address scan must find, since no announcement is
		// sent.
		GatewayStandIn neighbour = new GatewayStandIn().start(80);
		try {
			prefs().edit().putString("connectionHost", "").putBoolean("connectionDiscovery", true).commit();
			MainActivity activity = start(null);
			// Reaching DiscoveringDaldeVio shows the app passed through waiting for an
			// announcement before the neighbour was found.
			waitUntil("the announcement awaited", () -> activity.getInitState() == InitializationState.DiscoveringDaldeVio);
			waitDialog(activity.getString(R.string.password_required));
			assertEquals("127.0.0.1", daldevio().getConnection().getHost());
			assertEquals(80, daldevio().getConnection().getPort());
			// The neighbour receiving the handshake as its first request confirms that the scan
			// reached it.
			assertEquals("handshake/android/2/4", neighbour.log.get(0));
		} finally {
			// Stopping it in finally frees port 80 even when an assertion fails.
			neighbour.stop();
		}
	}
}
