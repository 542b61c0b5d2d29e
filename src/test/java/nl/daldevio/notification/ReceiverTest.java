package nl.daldevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** This phone as a receiver: the registration id from the host, the phone registered at the gateway, the receivers managed. */
public class ReceiverTest extends NotificationTest {

	/**
	 * Long enough to be cut: with the gcm_ prefix the target is 80 characters, and the log check
	 * below takes it from index 64.
	 */
	static final String TOKEN = "APA91b" + "x".repeat(70);

	/** Presses the list's register row and enters the name. */
	void register(MainActivity activity, String name) throws InterruptedException {
		waitUntil("the register row", () -> shown(activity).contains("Register this device"));
		pressRow(activity, "Register this device");
		name(name);
	}

	/** Enters the phone's name in the open name dialog. */
	static void name(String name) {
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name_input_dialog_name)).setText(name);
		// answer() presses OK and idles the main looper, so the registration starts before the
		// caller waits.
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void phoneIsRegisteredWithTheIdFromTheHost() throws Exception {
		MainActivity activity = open(MenuEntry.Notifications);
		// The id arrives after the screen is open, before the register row is pressed.
		registration("registration_id", TOKEN);
		register(activity, "Kitchen phone");
		waitUntil("the registration", () -> getString(R.string.succesful_register_device).equals(ShadowToast.getTextOfLatestToast()));
		waitUntil("the list", () -> shown(activity).contains("No notifications"));
		JSONObject receiver = standIns.gateway.receivers().getJSONObject(0);
		// The receiver is stored with the name android, the entered name as its type, and gcm_
		// plus the token as its target.
		assertEquals("android Kitchen phone gcm_" + TOKEN, receiver.getString("name") + " " + receiver.getString("type") + " " + receiver.getString("target"));
		// The append carries the target from index 64 on: the last 16 characters, all x.
		assertTrue(standIns.gateway.log.contains("nfr/append/" + receiver.getInt("id") + "/" + ("gcm_" + TOKEN).substring(64)));
	}

	@Test
	public void phoneIsRegisteredFromTheEditor() throws Exception {
		thermometer("Garden");
		MainActivity activity = open(MenuEntry.Notifications);
		registration("registration_id", "token");
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Activity edit = next(activity);
		pressInDialog("Garden");
		waitUntil("the receivers", () -> shown(edit).contains("Register this device"));
		pressPreference(edit, "Register this device");
		name("Kitchen");
		// The new receiver is listed in the editor under its name, marked as this device.
		waitUntil("the receivers", () -> shown(edit).contains("Kitchen\nThis device"));
		assertEquals("Kitchen", standIns.gateway.receivers().getJSONObject(0).getString("type"));
	}

	@Test
	public void registrationErrorFromTheHostIsShown() throws Exception {
		MainActivity activity = open(MenuEntry.Notifications);
		// The host reports an error instead of an id, so the dialog must explain it and offer to
		// add an account, and nothing reaches the gateway.
		registration("error", "ACCOUNT_MISSING");
		register(activity, "Kitchen phone");
		waitUntil("the failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shownTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(getString(R.string.registration_failed)));
		String dialog = shownTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		assertTrue(dialog, dialog.contains(getString(R.string.err_no_google_account)) && dialog.contains(getString(R.string.add_account)));
		assertEquals(0, standIns.gateway.receivers().length());
	}

	@Test
	public void addMeRegistersThePhoneFirst() throws Exception {
		JSONObject rule = rule(thermometer("Garden"), 5.0, 7);
		MainActivity activity = open(MenuEntry.Notifications);
		registration("registration_id", "token");
		pressRow(activity, "below 5,0");
		pickAction(activity, R.id.menu_add_me);
		// No receiver id is stored yet, so add-me asks for a name and registers the phone before
		// adding it to the rule.
		name("Kitchen");
		waitUntil("the list", () -> shown(activity).startsWith("My notifications\nGarden"));
		int me = standIns.gateway.receivers().getJSONObject(0).getInt("id");
		assertEquals("[7," + me + "]", rule.getJSONArray("receivers").toString());
	}

	@Test
	public void removedReceiverIsRegisteredAgainAtStart() throws Exception {
		// Id 90 is stored but the gateway has no receivers, so the start finds it gone and
		// registers again; the stored id is then replaced by the new receiver's id.
		app.getSharedPreferences("nl.daldevio.android.notification." + standIns.gateway.serial, 0).edit().putInt("id", 90).commit();
		registration("registration_id", "token");
		open(MenuEntry.Notifications);
		waitUntil("the registration", () -> standIns.gateway.receivers().length() == 1);
		assertTrue(standIns.gateway.log.containsAll(java.util.Arrays.asList("nfr/get/90", "nf-receivers/full")));
		int id = standIns.gateway.receivers().getJSONObject(0).getInt("id");
		waitUntil("the stored id", () -> app.getSharedPreferences("nl.daldevio.android.notification." + standIns.gateway.serial, 0).getInt("id", -1) == id);
	}

	@Test
	public void registeredPhoneIsUpdatedAtStart() throws Exception {
		registered(android.os.Build.MODEL);
		// a new registration id from the host: the stored receiver is edited, not a second one added
		registration("registration_id", "fresh");
		MainActivity activity = open(MenuEntry.Notifications);
		waitUntil("the update", () -> standIns.gateway.log.contains("nfr/edit/90/" + android.os.Build.MODEL + "/gcm_fresh"));
		assertTrue(standIns.gateway.log.contains("nfr/get/90"));
		assertEquals(1, standIns.gateway.receivers().length());
	}

	@Test
	public void otherReceiverIsRemoved() throws Exception {
		registered("Pixel");
		standIns.gateway.receivers().put(new JSONObject().put("id", 91).put("name", "email").put("type", "Office").put("target", "office@example.org"));
		MainActivity activity = open(MenuEntry.Notifications);
		shadowOf(activity).clickMenuItem(R.id.menu_manage);
		Activity manage = next(activity);
		waitUntil("the receivers", () -> shown(manage).contains("Office"));
		// The preference is found by the key or title 91, the email receiver's id.
		pressPreference(manage, "91");
		pickAction(manage, R.id.menu_delete);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the removal", () -> !shown(manage).contains("Office"));
		assertTrue(shown(manage).contains("Pixel"));
		assertEquals(1, standIns.gateway.receivers().length());
		// Counts the notification loads before leaving, so the wait below proves the list was
		// fetched again after the receiver screen closed.
		int loads = java.util.Collections.frequency(standIns.gateway.log, "notifications");
		manage.onBackPressed();
		returnFrom(manage, activity);
		waitUntil("the list", () -> java.util.Collections.frequency(standIns.gateway.log, "notifications") > loads && shown(activity).contains("My notifications"));
	}

	String getString(int id) {
		return app.getString(id);
	}
}
