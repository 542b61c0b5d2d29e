package nl.daldevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rule editor: a rule edited, a rule added, its action chosen. */
public class EditTest extends NotificationTest {

	@Test
	public void editedRuleIsSavedAndTheListReloads() throws Exception {
		int me = registered("Pixel");
		JSONObject rule = rule(thermometer("Garden"), 5.0, me);
		MainActivity activity = open(MenuEntry.Notifications);
		pressRow(activity, "below 5,0");
		pickAction(activity, R.id.menu_edit);
		Activity edit = next(activity);
		waitUntil("the receivers", () -> shown(edit).contains("Pixel"));
		pressPreference(edit, "value");
		turn(R.id.value_amount, 120); // 10,0 °C
		answer(DialogInterface.BUTTON_POSITIVE);
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil("the save", edit::isFinishing);
		// The first rule gets id 50 from the helper. The trigger, set to 10,0 °C, is logged as 100
		// beside the unchanged event 10 and this phone's receiver id.
		assertTrue(standIns.gateway.log.contains("nf/edit/50/10/100/" + me + "/yes/0"));
		assertEquals(10.0, rule.getDouble("trigger"), 0.001);
		returnFrom(edit, activity);
		waitUntil("the list", () -> shown(activity).contains("Temperature below 10,0 °C"));
	}

	@Test
	public void addedRuleWithItsActionIsSavedAndListed() throws Exception {
		int me = registered("Pixel");
		int te = thermometer("Garden");
		int lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no")).getInt("id");
		MainActivity activity = open(MenuEntry.Notifications);
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Activity edit = next(activity);
		pressInDialog("Garden");
		pressPreference(edit, "Days");
		pressInDialog("Sunday");
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Ticks the action switch before the action itself is picked.
		pressPreference(edit, "action_enabled");
		pressPreference(edit, "action");
		Activity popup = next(edit);
		pressInDialog("Lamp");
		pressPreference(popup, "offtime");
		pressInDialog("5 minutes");
		assertTrue(shown(popup).contains("Turn on\nTurn off after\n5 minutes"));
		popup.findViewById(R.id.done).performClick();
		returnFrom(popup, edit);
		waitUntil("the receivers", () -> shown(edit).contains("Turn Lamp on and off after 5 minutes") && shown(edit).contains("Pixel"));
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil("the save", edit::isFinishing);
		int id = standIns.gateway.rules().getJSONObject(0).getInt("id");
		// The last three requests, in order: the rule added with this phone as receiver, its time
		// window and days, and the lamp action, whose final number is the 5-minute off time.
		assertEquals(standIns.gateway.log.subList(standIns.gateway.log.size() - 3, standIns.gateway.log.size()).toString(),
				"[nf/add/thermometer/" + te + "/9/0/" + me + "/0, nf/time/" + id + "/00:00/23:59/1234560, nf/" + id + "/action/switch/" + lamp + "/on/5]");
		returnFrom(edit, activity);
		// A new rule saved without changing the value shows as above 0,0 °C.
		waitUntil("the list", () -> shown(activity).contains("Temperature above 0,0 °C"));
	}

	@Test
	public void ruleIsDeletedFromTheEditor() throws Exception {
		JSONObject rule = rule(thermometer("Garden"), 5.0, registered("Pixel"));
		MainActivity activity = open(MenuEntry.Notifications);
		pressRow(activity, "below 5,0");
		pickAction(activity, R.id.menu_edit);
		Activity edit = next(activity);
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the removal", edit::isFinishing);
		assertTrue(standIns.gateway.log.contains("nf/remove/" + rule.getInt("id")));
		returnFrom(edit, activity);
		waitUntil("the list", () -> !shown(activity).contains("below 5,0"));
	}

	@Test
	public void ruleGoneFromTheGatewayIsReportedByTheEditor() throws Exception {
		rule(thermometer("Garden"), 5.0, registered("Pixel"));
		MainActivity activity = open(MenuEntry.Notifications);
		pressRow(activity, "below 5,0");
		pickAction(activity, R.id.menu_edit);
		Activity edit = next(activity);
		// The rule vanishes at the gateway while the editor is open, so the delete fails; a toast
		// reports it and the editor stays open.
		standIns.gateway.rules().remove(0);
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to update the notification"));
		assertFalse(edit.isFinishing());
	}
}
