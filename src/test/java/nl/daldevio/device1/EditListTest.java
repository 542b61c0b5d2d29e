/*
 * Checks the device edit list: a favourite star and a row dragged above another are saved, and a
 * row cannot be dragged into another category. stored reads the devices again after calling
 * invalidate, and statusUpdated looks for the status broadcast among those sent. The tests clear
 * the broadcasts before each change so that an earlier one does not count, and they wait for both
 * the broadcast and the stored value.
 */
package nl.daldevio.device1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;

public class EditListTest extends Screens {

	private static List<Device> stored() {
		DaldeVioApplication.getInstance().getDeviceList().invalidate();
		return DaldeVioApplication.getInstance().getDeviceList().getDevices();
	}

	private boolean statusUpdated() {
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			if ("nl.daldevio.android.STATUS_UPDATED".equals(sent.getAction())) return true;
		return false;
	}

	private static void touch(ListView list, int action, View row) {
		// A touch at x 10, one pixel below the row's top, so it lands inside that row whatever its
		// height.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, row.getTop() + 1, 0));
	}

	/** The edit list of two switches and a scene. */
	private ListView openEditList() throws Exception {
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Spot").put("favorite", "no").put("status", "on").put("dimmer", "no"));
		standIns.gateway.addDevice("gp", new JSONObject().put("name", "Evening").put("favorite", "no"));
		MainActivity activity = start(MenuEntry.EditSensor);
		ListView list = list(content(activity));
		// Five rows: two category rows and three devices.
		waitUntil("the devices listed", () -> list.getAdapter().getCount() == 5);
		// Lets 100 ms of looper time pass before the tests start touching rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list;
	}

	@Test
	public void favouritesAndDraggedOrderAreSaved() throws Exception {
		ListView list = openEditList();
		// Rows alternate category and devices: Scenes, Evening, then Switches and dimmers, Lamp,
		// Spot.
		assertEquals("Scenes\nEvening\nSwitches and dimmers\nLamp\nSpot\n", rows(list));
		// The drag handle of the scene row is invisible.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.drag_id).getVisibility());
		shadowOf(app).clearBroadcastIntents();
		((CheckBox) list.getChildAt(3).findViewById(R.id.row_favorite_star)).performClick();
		// a sync may also tell of a status update: the saved value is waited for
		waitUntil("the favourite saved", () -> statusUpdated() && stored().get(1).isFavorite());
		// Spot dragged above Lamp
		shadowOf(app).clearBroadcastIntents();
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(4));
		touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(3));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(3));
		// stored has no category rows: before the drag it is Evening, Lamp, Spot, so Spot at index
		// 1 shows the move, and Lamp, still a favourite, is then at index 2.
		waitUntil("the order saved", () -> statusUpdated() && "Spot".equals(stored().get(1).getName()));
		waitUntil("the order shown", () -> rows(list).equals("Scenes\nEvening\nSwitches and dimmers\nSpot\nLamp\n"));
		assertTrue(stored().get(2).isFavorite());
	}

	@Test
	public void aRowIsNotDraggedOutOfItsCategory() throws Exception {
		ListView list = openEditList();
		// Lamp at row 3 is dragged onto Evening at row 1, in the scenes category; the shown order
		// must stay the same.
		touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(3));
		touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(1));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(1));
		settle();
		assertEquals("Scenes\nEvening\nSwitches and dimmers\nLamp\nSpot\n", rows(list));
	}
}
