/*
 * Exercises the HeatLink screen against standIns.gateway: addHeatLink seeds one HeatLink with
 * three presets, and the tests press the plus button, the preset buttons and the pair and delete
 * actions. They then wait for the gateway record or the screen to change. startLoaded is used
 * where the screen needs the app's loaded device list, and the status test changes that loaded
 * device directly before broadcasting. In preset_holder, child 0 returns to the program and child
 * k picks preset k-1.
 */
package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.heatlink.HeatLinkPresetTimerActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HeatLinkTest extends Screens {

	/**
	 * Presets 0, 1 and 2 get targets 21.5, 17.5 and 19.5. A ttm of 135 minutes is what the screen
	 * shows as "2 hours and 15 minutes remaining" (2 × 60 + 15).
	 */
	private JSONObject addHeatLink() throws Exception {
		JSONArray presets = new JSONArray();
		double[] te = { 21.5, 17.5, 19.5 };
		for (int i = 0; i < 3; i++) presets.put(new JSONObject().put("id", i).put("te", te[i]));
		return standIns.gateway.addDevice("hl", new JSONObject().put("name", "").put("favorite", "no").put("code", "HL09999").put("pump", "on")
				.put("heating", "on").put("dhw", "off").put("rte", 20.3).put("rsp", 20.0).put("tte", 21.0).put("ttm", 135).put("wp", 1.5)
				.put("wte", 45.0).put("presets", presets));
	}

	/**
	 * Sends one touch event of the given action at (1,1) inside the view, so a press and its
	 * release can be split around main looper time.
	 */
	private static void touch(View button, int action) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void showsTheTargetAndRaisesIt() throws Exception {
		JSONObject heatLink = addHeatLink();
		MainActivity activity = startLoaded(MenuEntry.HeatLink);
		String shown = shownTexts(activity.getWindow().getDecorView());
		assertTrue(shown, shown.contains("20.3°C\n") && shown.contains("21.0°C\n") && shown.contains("2 hours and 15 minutes remaining"));
		View plus = activity.findViewById(R.id.plus_button);
		touch(plus, MotionEvent.ACTION_DOWN);
		// The button is held for 250 ms of main looper time before release. The following 1100 ms
		// lets delayed work posted on the looper run before the test waits for the gateway's
		// target to rise above 21.0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		touch(plus, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitUntil("the new target", () -> heatLink.optDouble("tte") > 21.0);
		assertTrue(shownTexts(activity.getWindow().getDecorView()).contains(String.format("%1.1f°C", heatLink.getDouble("tte"))));
	}

	@Test
	public void picksAPresetAndGoesBackToTheProgram() throws Exception {
		JSONObject heatLink = addHeatLink();
		MainActivity activity = startLoaded(MenuEntry.HeatLink);
		ViewGroup presets = (ViewGroup) activity.findViewById(R.id.preset_holder);
		// Child 3 is preset 2 (19.5); child 0 then brings the target back to 0.0, and the logged
		// request for 19.5 ends in /0.
		presets.getChildAt(3).performClick();
		waitUntil("the comfort target", () -> heatLink.optDouble("tte") == 19.5);
		presets.getChildAt(0).performClick();
		waitUntil("the program", () -> heatLink.optDouble("tte") == 0.0);
		assertTrue(standIns.gateway.log.contains("hl/" + heatLink.getInt("id") + "/settarget/19.5/0"));
	}

	@Test
	public void setsAPresetForSomeHours() throws Exception {
		JSONObject heatLink = addHeatLink();
		MainActivity activity = startLoaded(MenuEntry.HeatLink);
		((ViewGroup) activity.findViewById(R.id.preset_holder)).getChildAt(2).performLongClick();
		// The start intent is only peeked here, before next() takes it, because receiveResult
		// needs it to route the timer's result back to the HeatLink screen.
		Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
		HeatLinkPresetTimerActivity timer = next(activity, HeatLinkPresetTimerActivity.class);
		timer.findViewById(R.id.plus_button).performClick();
		timer.findViewById(R.id.accept_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
		waitUntil("the away target for 4 hours", () -> heatLink.optDouble("tte") == 17.5);
		// Child 2 is preset 1, so the target becomes 17.5, and one plus press on the timer leaves
		// ttm at 240 minutes.
		assertEquals(240, heatLink.getInt("ttm"));
	}

	@Test
	public void refreshesOnAStatusUpdate() throws Exception {
		addHeatLink();
		MainActivity activity = startLoaded(MenuEntry.HeatLink);
		// as the syncer leaves it: the loaded device updated in place, then the broadcast
		((HeatLinkDevice) DaldeVioApplication.getInstance().getDevices().get(0)).setMinSetpoint(18.7);
		// 18.7 lives only in the app's loaded device, not in the gateway record, so seeing it
		// shown means the screen redrew from that object on the broadcast.
		app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
		waitUntil("the new room temperature", () -> shownTexts(activity.getWindow().getDecorView()).contains("18.7"));
	}

	@Test
	public void addsAPairedHeatLink() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.HeatLink);
		clickPreference(content(add), "pair");
		waitUntil("the pairing", () -> standIns.gateway.log.contains("hl/pair"));
		settle();
		save(add);
		// The gateway record and the app's loaded list can fill at different times, so both are
		// waited on. The new HeatLink gets code HL00001 and device id 1.
		waitUntil("the HeatLink added", () -> standIns.gateway.devices("hl").length() == 1 && DaldeVioApplication.getInstance().getDevices().size() == 1);
		assertEquals("HL00001", standIns.gateway.devices("hl").getJSONObject(0).getString("code"));
		assertEquals(1, DaldeVioApplication.getInstance().getDevices().get(0).getDeviceId());
	}

	@Test
	public void repairsAndRemovesAHeatLink() throws Exception {
		JSONObject heatLink = addHeatLink();
		MainActivity activity = start(MenuEntry.EditSensor);
		clickDevice(list(content(activity)), DeviceType.HeatLink, false);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		clickPreference(content(edit), "pair");
		waitUntil("the pairing", () -> standIns.gateway.log.contains("hl/pair"));
		settle();
		save(edit);
		waitUntil("the new serial saved", () -> !"HL09999".equals(heatLink.optString("code")));
		remove(edit);
		waitUntil("the HeatLink removed", () -> standIns.gateway.devices("hl").length() == 0);
	}
}
