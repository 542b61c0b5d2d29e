/*
 * Drives the timer list and the timer specification screen against the gateway: sun times and
 * timers in the list, a refresh done the way the syncer does it, a retry of sun times that stops
 * once another entry is chosen, adding timers for a switch and a blind, and editing, disabling and
 * deleting a timer through its row's action mode. Timers are seeded by writing to the gateway's
 * timer array and are read back from it, from the gateway log and from the list's text.
 */
package nl.daldevio.device3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import com.WazaBe.HoloEverywhere.app.ListFragment;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.timer.TimerListFragment;
import nl.daldevio.android.device.timer.TimerSpecificationActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.api.schedule.TimersRequest;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TimerTest extends Device3Test {

	private int lamp;

	private void seed() throws Exception {
		// One switch with a timer, id 50, that switches it on at 07:30 on days 0 to 6; editing it
		// later logs "et/50/off/time/07:30/0123456/yes".
		lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no")).getInt("id");
		standIns.gateway.timers().put(new JSONObject().put("id", 50).put("swid", lamp).put("action", "on").put("trigger", "time").put("time", "07:30")
				.put("days", new JSONArray("[0,1,2,3,4,5,6]")).put("active", "yes"));
	}

	/**
	 * The Timers entry puts its list fragment in the content frame.
	 */
	private static ListView timers(MainActivity activity) {
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
	}

	/** The timer list: today's sunrise and sunset, the timers by day, and the timers the syncer brings. */
	@Test
	public void timerListFollowsUpdates() throws Exception {
		seed();
		MainActivity activity = open(MenuEntry.Timers);
		// The sun times arrive after the list shows, so they are awaited before the timer rows are
		// checked.
		waitUntil("the sun times", () -> shown(activity).contains("Today's sunrise"));
		assertTrue(shown(activity).contains("Today, "));
		assertTrue(shown(activity).contains("Lamp\nOn at 07:30"));
		standIns.gateway.timers().put(new JSONObject().put("id", 51).put("swid", lamp).put("action", "off").put("trigger", "sunset").put("time", "+15")
				.put("days", new JSONArray("[0,1,2,3,4,5,6]")).put("active", "yes"));
		// as the syncer does
		DaldeVioApplication.getInstance().setTimers(new TimersRequest(DaldeVioApplication.getInstance().getConnection()).performGet().getTimers());
		activity.sendBroadcast(new Intent("nl.daldevio.android.TIMERS_UPDATED"));
		waitUntil("the new timer", () -> shown(activity).contains("Lamp\nOff 15 minutes after sunset"));
	}

	/** Sun times that the gateway cannot give (it has no location) are asked for again while the list shows, and no more once it is left. */
	@Test
	public void sunTimesAreAskedForOnlyWhileTheListShows() throws Exception {
		// The location is set with its first two values empty, which leaves the gateway unable to
		// give sun times.
		standIns.gateway.handle(Arrays.asList("wea", "location", "", "", "Utrecht", "NL"));
		MainActivity activity = open(MenuEntry.Timers);
		waitUntil("the sun times asked for", () -> sunTimesAsked() > 0);
		// Leaving the list for Cameras must stop the requests.
		activity.selectMenuItem(MenuEntry.Cameras, null, false);
		long left = System.currentTimeMillis();
		// Waits six seconds after leaving so that any request already under way is logged, then
		// counts; three seconds later the count must be the same, e.g. 4 at six seconds and still
		// 4 at nine.
		waitUntil("the last try", () -> System.currentTimeMillis() > left + 6000);
		int asked = sunTimesAsked();
		waitUntil("a while", () -> System.currentTimeMillis() > left + 9000);
		assertEquals(asked, sunTimesAsked());
	}

	private int sunTimesAsked() {
		// The log is read under the gateway's lock, the same lock show holds.
		synchronized (standIns.gateway) {
			return Collections.frequency(standIns.gateway.log, "suntimes/today");
		}
	}

	/** A timer added from the list: its device picked, action, trigger, days; sw/at sent and the timer listed. */
	@Test
	public void timerAdded() throws Exception {
		// Only the switch is stored, with no timer, so the new timer is the gateway's only one.
		lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no")).getInt("id");
		MainActivity activity = open(MenuEntry.Timers);
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Intent add = shadowOf(activity).getNextStartedActivity();
		Activity spec = show(TimerSpecificationActivity.class, add);
		pickDevice("Lamp");
		choose(spec, "action", "Switch off");
		choose(spec, "trigger", "After sunset");
		choose(spec, "repeat", "Weekends");
		// Choosing Weekends leaves a further dialog open, which is confirmed before the summary is
		// checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(spec).contains("Switch Lamp off"));
		assertTrue(shown(spec).contains("Repeat during weekends"));
		spec.findViewById(R.id.done).performClick();
		shadowOf(activity).receiveResult(add, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
		waitUntil("the timer added", () -> activity.getString(R.string.pref_timer_added, "Lamp").equals(ShadowToast.getTextOfLatestToast()));
		JSONObject timer = standIns.gateway.timers().getJSONObject(0);
		// The stored timer must read "<lamp> off sunset +0 [6,0]": the weekend is stored as days 6
		// and 0, in that order, and After sunset with no offset as +0.
		assertEquals(lamp + " off sunset +0 [6,0]", timer.get("swid") + " " + timer.get("action") + " " + timer.get("trigger") + " " + timer.get("time") + " " + timer.get("days"));
		waitUntil("the timer listed", () -> shown(activity).contains("Lamp\nOff at sunset"));
	}

	/** A new Somfy timer left at its first action sends what its summary says: to the favorite position (stop). */
	@Test
	public void somfyTimerMovesToFavorite() throws Exception {
		// A blind with no action chosen: the screen keeps its first action, summed up as a move to
		// the favorite position, and it is stored as stop.
		standIns.gateway.addDevice("sf", new JSONObject().put("name", "Blind").put("favorite", "no"));
		MainActivity activity = open(MenuEntry.Timers);
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Intent add = shadowOf(activity).getNextStartedActivity();
		Activity spec = show(TimerSpecificationActivity.class, add);
		pickDevice("Blind");
		assertTrue(shown(spec).contains(spec.getString(R.string.move_device_to_favorite, "Blind")));
		spec.findViewById(R.id.done).performClick();
		shadowOf(activity).receiveResult(add, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
		waitUntil("the timer added", () -> standIns.gateway.timers().length() == 1);
		assertEquals("stop", standIns.gateway.timers().getJSONObject(0).getString("action"));
	}

	/** A timer edited, disabled and deleted from its row's actions. */
	@Test
	public void timerEditedDisabledAndDeleted() throws Exception {
		seed();
		MainActivity activity = open(MenuEntry.Timers);
		waitUntil("the timer", () -> shown(activity).contains("Lamp"));
		// The long press opens the row's action mode, which action reads from the list fragment.
		longPressRow(timers(activity), "Lamp");
		action(activity, R.id.menu_edit);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		Activity spec = show(TimerSpecificationActivity.class, edit);
		choose(spec, "action", "Switch off");
		spec.findViewById(R.id.done).performClick();
		shadowOf(activity).receiveResult(edit, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
		waitUntil("the timer updated", () -> shown(activity).contains("Lamp\nOff at 07:30"));
		// The edit is sent with the timer's id, new action, trigger, time, days joined and active
		// flag.
		assertTrue(standIns.gateway.log.contains("et/50/off/time/07:30/0123456/yes"));
		longPressRow(timers(activity), "Lamp");
		action(activity, R.id.menu_disable);
		waitUntil("the timer disabled", () -> "no".equals(standIns.gateway.timers().optJSONObject(0).optString("active")));
		// A disabled timer shows "Disabled." once the list has read the timers again.
		waitUntil("the list read again", () -> shown(activity).contains("Disabled."));
		longPressRow(timers(activity), "Lamp");
		action(activity, R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the timer removed", () -> !shown(activity).contains("Lamp"));
		assertEquals(0, standIns.gateway.timers().length());
	}

	/** Presses the item of the row's action mode. */
	private static void action(MainActivity activity, int id) throws Exception {
		// The fragment's actionMode field is read by reflection from the fragment in the content
		// frame and pressed like the scene editor's.
		Field mode = TimerListFragment.class.getDeclaredField("actionMode");
		mode.setAccessible(true);
		pressAction((com.actionbarsherlock.view.ActionMode) mode.get(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)), id);
	}
}
