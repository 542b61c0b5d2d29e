/*
 * Checks the device picker of a new timer. With a switch, a thermometer and a scene at the
 * gateway, the picker lists only the scene and the switch under their categories, and picking the
 * switch closes the dialog and shows the timer's action for that switch.
 */
package nl.daldevio.device1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.timer.TimerSpecificationActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PickerTest extends Screens {

	@Test
	public void offersTheKindsAskedAndReturnsThePickedDevice() throws Exception {
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		standIns.gateway.addDevice("te", new JSONObject().put("name", "Living").put("favorite", "no").put("channel", 2).put("te", 21.5).put("hu", 55));
		standIns.gateway.addDevice("gp", new JSONObject().put("name", "Evening").put("favorite", "no"));
		MainActivity activity = start(MenuEntry.Timers);
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		// the new timer's screen opens on its device picker
		TimerSpecificationActivity timer = next(activity, TimerSpecificationActivity.class);
		ListView devices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The thermometer is not offered: only the scene and the switch are listed.
		assertEquals("Scenes\nEvening\nSwitches and dimmers\nLamp\n", rows(devices));
		// Row 3 is Lamp, after the Scenes row, Evening and the switches row; its view is built
		// from the adapter and clicked.
		devices.getAdapter().getView(3, null, devices).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The timer screen must show the switch-on text for Lamp, built from the same string
		// resource.
		assertTrue(rows(list(content(timer))).contains(timer.getString(R.string.switch_device_on, "Lamp")));
	}
}
