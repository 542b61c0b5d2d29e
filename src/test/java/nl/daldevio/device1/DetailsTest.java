/*
 * Checks that an open device details screen picks up new readings. A thermometer is added at the
 * gateway and opened from the thermometer list, and its screen is paused, stopped and resumed. The
 * stored reading is then changed and the sync service is run once, after which the same screen's
 * rows must show the new temperature.
 */
package nl.daldevio.device1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.syncer.SyncerService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DetailsTest extends Screens {

	@Test
	public void detailsFollowTheStatusUpdates() throws Exception {
		// The returned object is kept so its "te" value can be changed in place once the screen is
		// open.
		JSONObject thermometer = standIns.gateway.addDevice("te", new JSONObject().put("name", "Living").put("favorite", "no").put("channel", 2).put("te", 21.5).put("hu", 55));
		MainActivity activity = start(MenuEntry.Thermometers);
		waitUntil("the thermometer listed", () -> list(content(activity)).getAdapter().getCount() > 0);
		clickRow(list(content(activity)), 0);
		// The intent that the row click started is built into a real activity, and the controller
		// is kept so the screen can be taken through its lifecycle below.
		ActivityController<DeviceDetailsActivity> screen = Robolectric.buildActivity(DeviceDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		DeviceDetailsActivity details = screen.get();
		// The 21.5 reading is expected with a comma as the decimal separator.
		assertTrue(rows(list(content(details))).contains("21,5"));
		// left for another app and shown again
		screen.pause().stop().restart().resume();
		thermometer.put("te", 19.0);
		// the app's sync, as its alarm starts it
		Robolectric.buildService(SyncerService.class).create().startCommand(0, 1);
		// 19.0 is expected as "19 °C", with no decimal part, on the screen that was restarted.
		waitUntil("the new temperature shown", () -> rows(list(content(details))).contains("19 °C"));
	}
}
