/*
 * Drives the app's screens as a user would: tapping rows of the side menu and of preference lists,
 * typing into preference dialogs, and launching from push intents. Settings are reached through
 * the wrong-password prompt. The cloud account screen and the gateway picker are built from the
 * intents the settings tried to start. Leaving settings through the menu starts a new
 * initialization, which waitDone awaits. The helpers click, summary, enter and row find a
 * preference row by key or title in a screen's android list, and they work on every preference
 * screen used here.
 */
package nl.daldevio.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuAdapter;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu, settings, cloud account, gateway picker and push launch. */
public class ScreensTest extends InfraTest {

	@Test
	public void sideMenuSwitchesScreensAndFollowsThem() throws Exception {
		MainActivity activity = start(null);
		// The side menu is the android list inside menu_frame, and its MenuAdapter tracks the
		// selected entry.
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		MenuAdapter rows = (MenuAdapter) menu.getAdapter();
		// The app opens on SharedWeather.
		assertEquals(MenuEntry.SharedWeather, rows.getSelectedItem());
		// Tapping row 2 switches to Favorites: it sets the title and the selection and closes the
		// sliding menu.
		menu.performItemClick(rows.getView(2, null, menu), 2, 2);
		settle();
		assertEquals(activity.getString(R.string.menu_favorites), activity.getTitle().toString());
		assertEquals(MenuEntry.Favorites, rows.getSelectedItem());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		// Selecting through the activity rather than by a tap still moves the menu's selection.
		activity.selectMenuItem(MenuEntry.UpdateFeed, null, false);
		settle();
		assertEquals(MenuEntry.UpdateFeed, rows.getSelectedItem());
		// Back on this screen opens the side menu instead of leaving, and home then closes it.
		activity.onBackPressed();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		// Pressing home once more and then back finishes the activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsStoreTheConnectionAndLeavingThemReconnects() throws Exception {
		MainActivity activity = openSettings();
		View screen = activity.findViewById(R.id.content_frame);
		// The gateway's version shows as the summary of the lastDaldeVioVersion row.
		assertEquals("2.500", summary(screen, "lastDaldeVioVersion"));
		// 70000 is above the highest TCP port, 65535, so the app rejects it with a toast and the
		// stored port stays standIns.gateway's.
		enter(screen, "connectionPort", "70000");
		assertEquals(activity.getString(R.string.the_provided_port_is_not_valid), ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(standIns.gateway.port()), prefs().getString("connectionPort", null));
		enter(screen, "connectionPass", "secret");
		// The password row's summary says a password is set rather than showing it.
		assertEquals(activity.getString(R.string.password_set), summary(screen, "connectionPass"));
		click(screen, "vibrateOnAction");
		// One tap turns vibrateOnAction off. Reading with a default of true means a missing value
		// would fail the check too.
		assertFalse(prefs().getBoolean("vibrateOnAction", true));
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		// Leaving settings through menu row 1 starts a new initialization, which picks up the
		// changed settings and password.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		waitDone(activity);
		assertFalse(daldevio().getSettings().getVibrateOnAction());
		// The settings object and the connection's path carry the new values only once that
		// initialization is done.
		assertEquals("secret", daldevio().getConnection().getPath());
	}

	@Test
	public void turningDiscoveryOnForgetsTheAddress() throws Exception {
		MainActivity activity = openSettings();
		// Turning discovery on clears the host and resets the port to 80, but keeps the gateway
		// password.
		click(activity.findViewById(R.id.content_frame), "connectionDiscovery");
		assertTrue(prefs().getBoolean("connectionDiscovery", false));
		assertEquals("", prefs().getString("connectionHost", null));
		assertEquals("80", prefs().getString("connectionPort", null));
		assertEquals(activity.getString(R.string.password_set), summary(activity.findViewById(R.id.content_frame), "connectionPass"));
	}

	@Test
	public void cloudAccountLogsInAndKeepsTheGateway() throws Exception {
		standIns.cloud.email = "me@example.org";
		standIns.cloud.passwordSha1 = "5bc321d213e91c51bdc9f308e3206873acf1293f";
		Activity account = openAccount();
		View screen = account.findViewById(R.id.content_frame);
		enter(screen, "cloudUsername", "me@example.org");
		enter(screen, "cloudPassword", "password");
		// The preferences keep the hash standIns.cloud expects, not the typed password.
		assertEquals(standIns.cloud.passwordSha1, prefs().getString("cloudPassword", null));
		// Done logs in. With one gateway in the account, the screen saves that gateway's serial
		// and name and closes with RESULT_OK.
		account.findViewById(R.id.done).performClick();
		waitUntil("the login", account::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
		assertEquals("GW0001", prefs().getString("connectionSerial", null));
		assertEquals("DaldeVio", prefs().getString("connectionName", null));
	}

	@Test
	public void accountWithSeveralGatewaysOpensThePicker() throws Exception {
		standIns.cloud.email = "me@example.org";
		standIns.cloud.passwordSha1 = "5bc321d213e91c51bdc9f308e3206873acf1293f";
		// A second gateway in the account makes Done open CloudDaldeVioPickerActivity instead of
		// choosing on its own.
		standIns.cloud.gateways.add(new JSONObject().put("serial", "GW0007").put("name", "Cabin").put("online", false));
		Activity account = openAccount();
		View screen = account.findViewById(R.id.content_frame);
		enter(screen, "cloudUsername", "me@example.org");
		enter(screen, "cloudPassword", "password");
		account.findViewById(R.id.done).performClick();
		waitUntil("the picker", () -> shadowOf(account).peekNextStartedActivity() != null);
		assertEquals(nl.daldevio.android.cloud.CloudDaldeVioPickerActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// The account screen stays open behind the picker.
		assertFalse(account.isFinishing());
	}

	@Test
	public void wrongCloudCredentialsShowTheError() throws Exception {
		standIns.cloud.email = "me@example.org";
		standIns.cloud.passwordSha1 = "5bc321d213e91c51bdc9f308e3206873acf1293f";
		Activity account = openAccount();
		View screen = account.findViewById(R.id.content_frame);
		enter(screen, "cloudUsername", "me@example.org");
		// A password whose hash doesn't match makes the login fail with the authentication_failed
		// dialog, and the account screen stays open.
		enter(screen, "cloudPassword", "guess");
		account.findViewById(R.id.done).performClick();
		waitDialog(account.getString(R.string.authentication_failed));
		assertFalse(account.isFinishing());
	}

	@Test
	public void pickerListsTheAccountsGatewaysAndConnectsToTheChosenOne() throws Exception {
		cloudAccount();
		standIns.cloud.gateway("GW0001").put("name", "Attic hub");
		// Inserted at index 0, Cabin becomes the first gateway the cloud lists, which the wait for
		// the list relies on.
		standIns.cloud.gateways.add(0, new JSONObject().put("serial", "GW0007").put("name", "Cabin").put("online", false));
		// A gateway record with a host is shown as local_direct; records without one are shown by
		// their online flag.
		standIns.cloud.gateways.add(new JSONObject().put("serial", "GW0008").put("name", "Barn").put("online", true).put("host", "127.0.0.9:8080"));
		// With the cloud off and no serial, the first initialization is a direct one, which the
		// wrong password from openSettings stops, so the test reaches settings.
		prefs().edit().putBoolean("daldevioOnline", false).putString("connectionSerial", "").commit();
		MainActivity activity = openSettings();
		// Tapping daldevioOnline turns the cloud on. The daldeVioOnlineDaldeVio row then asks for
		// the picker, which Robolectric only records, so the picker is built from that intent.
		click(activity.findViewById(R.id.content_frame), "daldevioOnline");
		click(activity.findViewById(R.id.content_frame), "daldeVioOnlineDaldeVio");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(nl.daldevio.android.cloud.CloudDaldeVioPickerActivity.class.getName(), intent.getComponent().getClassName());
		Activity picker;
		synchronized (standIns.cloud) { // the answer comes once the picker shows, as on a phone, where launching it is one step
			picker = Robolectric.buildActivity(nl.daldevio.android.cloud.CloudDaldeVioPickerActivity.class, intent).setup().get();
		}
		View screen = picker.findViewById(R.id.content_frame);
		// The picker fills its list only after the cloud answers, so the test waits until the
		// first row's title is Cabin.
		waitUntil("the gateways", () -> "Cabin".equals(String.valueOf(((Preference) ((ListView) screen.findViewById(android.R.id.list)).getAdapter().getItem(0)).getTitle())));
		assertEquals(picker.getString(R.string.offline), summary(screen, "Cabin"));
		assertEquals(picker.getString(R.string.online), summary(screen, "Attic hub"));
		assertEquals(picker.getString(R.string.local_direct), summary(screen, "Barn"));
		// Picking a gateway saves its serial and cloud name and closes the picker.
		click(screen, "Attic hub");
		assertTrue(picker.isFinishing());
		assertEquals("GW0001", prefs().getString("connectionSerial", null));
		assertEquals("Attic hub", prefs().getString("connectionName", null));
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		// Leaving settings reconnects through the forwarder to the chosen gateway. The session
		// number depends on how many logins came earlier, hence s\d+.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		waitDone(activity);
		assertTrue(standIns.cloud.log.toString(), standIns.cloud.log.stream().anyMatch(path -> path.matches("/forward/s\\d+/GW0001/get-sensors")));
	}

	@Test
	public void pushOpensTheSensorOnceInitialized() throws Exception {
		// The contact sensor named Door gives the push something to open.
		standIns.gateway.addDevice("kks", new JSONObject().put("name", "Door").put("favorite", "no").put("type", "contact").put("status", "no").put("timestamp", "")
				.put("cameraid", JSONObject.NULL));
		MainActivity activity = push("GW0001");
		// The push opens the awareness screen once initialization has loaded the sensor.
		waitUntil("the sensor", () -> activity.getString(R.string.menu_awareness).equals(activity.getTitle().toString()));
	}

	@Test
	public void pushFromAnotherGatewayIsOnlyTold() throws Exception {
		// A push for a serial other than the connected GW0001 only shows a toast and leaves the
		// app on the default SharedWeather screen.
		MainActivity activity = push("GW0002");
		waitDone(activity);
		assertEquals(activity.getString(R.string.notification_other_hw), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.menu_sharedweather), activity.getTitle().toString());
	}

	@Test
	public void pushForAnUnknownSensorIsOnlyTold() throws Exception {
		// With no device added, the sensor the push names is unknown, so only a toast is shown.
		MainActivity activity = push("GW0001");
		waitUntil("the toast", () -> activity.getString(R.string.notification_unknown_sensor).equals(ShadowToast.getTextOfLatestToast()));
	}

	private MainActivity push(String gateway) throws InterruptedException {
		// The extras make this start a push launch: the workflow flag, the gateway serial, the
		// alert's key and argument, the sensor's type and id, and the sound and badge.
		Intent intent = new Intent(app, MainActivity.class).putExtra("nl.daldevio.workflow.notification", true).putExtra("daldevio", gateway)
				.putExtra("loc-key", "contact_open").putExtra("loc-arg.0", "Door").putExtra("sensor-type", "contact").putExtra("sensor-id", "1")
				.putExtra("sound", "default").putExtra("badge", "1");
		// setup() takes the activity through create, start and resume with this intent.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Settings as a user reaches them: a wrong gateway password asks for another, and the prompt's Settings button opens them. */
	private MainActivity openSettings() throws InterruptedException {
		prefs().edit().putString("connectionPass", "wrong").commit();
		MainActivity activity = start(null);
		// The prompt's negative button is what opens settings, and the title check confirms it
		// did.
		waitDialog(activity.getString(R.string.incorrect_password)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(activity.getString(R.string.menu_settings), activity.getTitle().toString());
		return activity;
	}

	/** Settings with the cloud turned on by its box, then the account screen the account row opens. */
	private Activity openAccount() throws InterruptedException {
		MainActivity activity = openSettings();
		click(activity.findViewById(R.id.content_frame), "daldevioOnline");
		click(activity.findViewById(R.id.content_frame), "daldeVioOnlineAccount");
		// Robolectric records the intent instead of starting the account screen, so the screen is
		// built here from that intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(nl.daldevio.android.cloud.CloudAuthenticationPreferencesActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(nl.daldevio.android.cloud.CloudAuthenticationPreferencesActivity.class, intent).setup().get();
	}

	/** Taps the preference row with the key or title given. */
	static Preference click(View screen, String keyOrTitle) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		int i = row(list, keyOrTitle);
		// The row's view comes from the adapter and is passed with both position and id set to i,
		// as a tap on that row would report them.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		// The row's item is read after the tap has settled, so any dialog or new value it brought
		// is in place.
		settle();
		return (Preference) list.getAdapter().getItem(i);
	}

	/** The summary the preference row with the key given shows. */
	static String summary(View screen, String key) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// String.valueOf gives the text "null" when the row has no summary.
		return String.valueOf(((Preference) list.getAdapter().getItem(row(list, key))).getSummary());
	}

	private static int row(ListView list, String keyOrTitle) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only Preference rows count, each matched by key or by title text, and the first
			// match wins.
			if (item instanceof Preference && (keyOrTitle.equals(((Preference) item).getKey()) || keyOrTitle.equals(String.valueOf(((Preference) item).getTitle()))))
				return i;
		}
		// A missing row fails the test and names the key or title that was sought.
		throw new AssertionError("no preference " + keyOrTitle);
	}

	/** Types the text into the preference's dialog and presses OK. */
	static void enter(View screen, String key, String text) throws InterruptedException {
		((EditTextPreference) click(screen, key)).getEditText().setText(text);
		// click has opened the preference's dialog, and the row must be an EditTextPreference or
		// the cast fails. The latest dialog is the one that tap opened, and its positive button
		// stores the text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
