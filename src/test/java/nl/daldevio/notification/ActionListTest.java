package nl.daldevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The actions list: the rules that switch a device, and a new action begun. */
public class ActionListTest extends NotificationTest {

	@Test
	public void actionsAreListedAndOneIsAdded() throws Exception {
		int lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no")).getInt("id");
		int te = thermometer("Garden");
		rule(te, 5.0).put("actions", new JSONArray().put(new JSONObject().put("sensorType", "switch").put("sensorID", lamp).put("value", "on").put("offTime", 0)));
		MainActivity activity = open(MenuEntry.Actions);
		assertTrue(shown(activity).startsWith("Garden\nLamp: Turn on\nwhen Temperature below 5,0 °C"));
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Activity edit = next(activity);
		pressInDialog("Garden");
		assertEquals("Action for Garden", edit.getTitle().toString());
		// An action begun from this screen offers no receivers.
		assertTrue(shown(edit).contains("Specify action") && !shown(edit).contains("Receivers"));
		// the event chosen first stays when the action editor returns
		pressPreference(edit, "value");
		turn(R.id.value_amount, 120); // 10,0 °C
		answer(DialogInterface.BUTTON_POSITIVE);
		pressPreference(edit, "action");
		Activity popup = next(edit);
		pressInDialog("Lamp");
		popup.findViewById(R.id.done).performClick();
		returnFrom(popup, edit);
		waitUntil("the action", () -> shown(edit).contains("Turn Lamp on"));
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil("the save", edit::isFinishing);
		// Event 9 is what the list later shows as above, whereas the rule helper's event 10 shows
		// as below; the 10,0 °C trigger appears in the request as 100.
		assertTrue(standIns.gateway.log.toString(), standIns.gateway.log.contains("nf/add/thermometer/" + te + "/9/100/0"));
		// Index 1 is the new rule, after the one made above; it is stored with no receivers.
		assertEquals(0, standIns.gateway.rules().getJSONObject(1).getJSONArray("receivers").length());
		returnFrom(edit, activity);
		waitUntil("the list", () -> shown(activity).contains("Lamp: Turn on\nwhen Temperature above 10,0 °C"));
	}
}
