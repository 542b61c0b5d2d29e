/*
 * Drives the sensor screens against the gateway: the Awareness list, a sensor's details with its
 * event log and snapshot, a push notification that opens them, adding a motion sensor by a learnt
 * code, and the sensor's editor. seed stores a camera and a sensor of the given type with two
 * events dated relative to now, and records which state string the list row must show. openDetails
 * and openEditor bring up a screen and wait until the gateway's data shows before the test acts.
 * Each test checks its result in the shown text, a toast, or the gateway's log and stored devices.
 */
package nl.daldevio.device3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.ListFragment;
import com.actionbarsherlock.widget.ShareActionProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.sensor.SnapshotListItem;
import nl.daldevio.android.device.sensor.SnapshotViewActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.stubs.CameraStandIn;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SensorTest extends Device3Test {

	/**
	 * Gateway id from seed, used for log entries such as "kks/rmsnap/" + sensor.
	 */
	private int sensor;
	/** The state the sensor's list row names. */
	private int sensorState;

	/**
	 * Formats the moment that many minutes before now as "yyyy-MM-dd HH:mm:ss" with Locale.US, so
	 * digits and layout stay the same in any default locale; ago(24 * 60) falls on yesterday's
	 * date and ago(1) on today's.
	 */
	private static String ago(long minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60000));
	}

	/** A sensor of the type with a linked camera, an event yesterday and one a minute ago with its snapshot. */
	private void seed(String type) throws Exception {
		// The same camera as in the scene tests, on the port standIns.camera listens on.
		int cam = standIns.gateway.addDevice("cam", new JSONObject().put("name", "Hall cam").put("ip", "127.0.0.1")
				.put("port", String.valueOf(standIns.camera.port())).put("username", "admin").put("password", "")).getInt("id");
		sensor = standIns.gateway.addDevice("kks", new JSONObject().put("name", "Hall").put("favorite", "no").put("type", type)
				.put("status", "no").put("timestamp", "").put("cameraid", cam)).getInt("id");
		// The older event has no snapshot; the newer one carries a camera frame, which is the one
		// shown as the most recent snapshot.
		standIns.gateway.addSensorEvent(sensor, ago(24 * 60), true, null);
		standIns.gateway.addSensorEvent(sensor, ago(1), true, CameraStandIn.frame(2));
		// Picks the state text by type: motion gives motion, contact gives open, smoke gives
		// detected, and any other type, such as doorbell, gives ringing.
		sensorState = type.equals("motion") ? R.string.motion : type.equals("contact") ? R.string.open : type.equals("smoke") ? R.string.detected : R.string.ringing;
	}

	/** The sensor's details, opened from the Awareness list, once its log is shown. */
	private Activity openDetails() throws Exception {
		MainActivity activity = open(MenuEntry.Awareness);
		ListView sensors = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
		// The shown text is the assertion's message, so a failure prints what the list held.
		assertTrue(shownTexts(sensors), shownTexts(sensors).contains("Hall\n" + activity.getString(sensorState)));
		pressRow(sensors, "Hall");
		Activity details = show(DeviceDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
		// Yesterday is the older event, so once it shows the whole log has loaded.
		waitUntil("the log", () -> shown(details).contains("Yesterday"));
		return details;
	}

	/** The Awareness list opens a sensor: the latest snapshot, then its events newest first. */
	@Test
	public void sensorListOpensItsLogNewestFirst() throws Exception {
		seed("motion");
		Activity details = openDetails();
		String shown = shown(details);
		// Snapshot header, then Today, then Yesterday: the log is newest first.
		assertTrue(shown, shown.indexOf("Most recent snapshot") < shown.indexOf("Today"));
		assertTrue(shown, shown.indexOf("Today") < shown.indexOf("Yesterday"));
		ListView log = list(details.getWindow().getDecorView());
		// Position 1 is the snapshot item under its header; its bitmap is loaded after the row
		// shows, hence the wait.
		waitUntil("the snapshot", () -> ((SnapshotListItem) log.getItemAtPosition(1)).getBitmap() != null);
	}

	/** A sensor with no events yet tells so. */
	@Test
	public void sensorWithoutEventsHasNoHistory() throws Exception {
		// No events and a null cameraid; the row is pressed directly, because openDetails would
		// wait for a Yesterday that never comes.
		standIns.gateway.addDevice("kks", new JSONObject().put("name", "Hall").put("favorite", "no").put("type", "contact").put("status", "no")
				.put("timestamp", "").put("cameraid", JSONObject.NULL));
		MainActivity activity = open(MenuEntry.Awareness);
		pressRow(((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView(), "Hall");
		Activity details = show(DeviceDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
		waitUntil("the empty log", () -> shown(details).contains(details.getString(R.string.no_history_available)));
	}

	/** A push notification of the sensor opens its details under Awareness once the app has started. */
	@Test
	public void pushOpensTheSensor() throws Exception {
		seed("contact");
		// The weather service must know the gateway, as in open, because this test builds
		// MainActivity itself from the push intent.
		standIns.weather.serials.put(standIns.gateway.serial, 1);
		// The extras name the sensor by type and by the id seed got, which is what the start needs
		// to open its details.
		Intent push = new Intent(app, MainActivity.class).putExtra("nl.daldevio.workflow.notification", true).putExtra("daldevio", "GW0001")
				.putExtra("loc-key", "contact_open").putExtra("loc-arg.0", "Hall").putExtra("sensor-type", "contact").putExtra("sensor-id", String.valueOf(sensor))
				.putExtra("sound", "default").putExtra("badge", "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		// The app starts the details itself once its start is done, so the test waits for any
		// started activity.
		waitUntil("the sensor opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Activity details = show(DeviceDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.menu_awareness), activity.getTitle().toString());
		waitUntil("the log", () -> shown(details).contains("Yesterday"));
	}

	/** The snapshot opens in its viewer, is shared as a JPEG file, and is deleted on the gateway. */
	@Test
	public void snapshotViewSharedAndDeleted() throws Exception {
		seed("contact");
		Activity details = openDetails();
		ListView log = list(details.getWindow().getDecorView());
		waitUntil("the snapshot", () -> ((SnapshotListItem) log.getItemAtPosition(1)).getBitmap() != null);
		// Pressing the snapshot item starts the viewer; its intent is kept for the result handed
		// back below.
		press(log, 1);
		Intent view = shadowOf(details).getNextStartedActivity();
		SnapshotViewActivity viewer = show(SnapshotViewActivity.class, view);
		assertEquals("Hall", viewer.getTitle().toString());
		assertNotNull(((ImageView) viewer.findViewById(R.id.snapshot_image)).getDrawable());
		((ShareActionProvider) menu(viewer).getItem(0).getActionProvider()).chooseTarget(new ComponentName("org.example.mail", "org.example.mail.Send"));
		Intent sent = shadowOf(viewer).getNextStartedActivity();
		assertEquals("org.example.mail", sent.getComponent().getPackageName());
		assertTrue(new java.io.File(((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		shadowOf(viewer).clickMenuItem(R.id.menu_delete);
		// The viewer's result code reaches the details by hand, with no data intent, before the
		// confirmation is pressed.
		shadowOf(details).receiveResult(view, shadowOf(viewer).getResultCode(), null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the snapshot removed", () -> details.getString(R.string.successfully_removed_snapshot).equals(ShadowToast.getTextOfLatestToast()));
		// The removal must show its toast and leave the rmsnap entry in the gateway log.
		assertTrue(standIns.gateway.log.contains("kks/rmsnap/" + sensor));
	}

	/** The smoke detector's test alarm is sent, and the log is read again. */
	@Test
	public void smokeDetectorTestAlarm() throws Exception {
		seed("smoke");
		Activity details = openDetails();
		// The test-alarm item is in the menu for a smoke sensor.
		assertNotNull(menu(details).findItem(R.id.menu_test));
		shadowOf(details).clickMenuItem(R.id.menu_test);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until a log read comes after the testsmoke entry, which shows that the details
		// read the log again once the alarm was sent.
		waitUntil("the log read again", () -> standIns.gateway.log.contains("kks/testsmoke/" + sensor)
				&& standIns.gateway.log.lastIndexOf("kks/get/" + sensor + "/log") > standIns.gateway.log.indexOf("kks/testsmoke/" + sensor));
	}

	/** A motion sensor added by learning its code: kks/add sent, the sensor kept, and back to the menu. */
	@Test
	public void motionSensorAddedByLearning() throws Exception {
		MainActivity activity = open(MenuEntry.AddSensor);
		// The AddSensor list has a row for each type; this one shows the dev_motion_sensor text.
		pressRow(list(activity.findViewById(R.id.content_frame)), activity.getString(R.string.dev_motion_sensor));
		Activity add = show(DeviceAddActivity.class, shadowOf(activity).getNextStartedActivity());
		enter(add, "name", "Garden");
		pressPreference(add, "code");
		Intent learn = shadowOf(add).getNextStartedActivity();
		Activity codes = show(CodeSelectionActivity.class, learn);
		pressPreference(codes, "learn_code");
		waitUntil("the learnt code", codes::isFinishing);
		// The learnt code, SW00001, goes back to the add screen before the save.
		shadowOf(add).receiveResult(learn, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil("the sensor added", () -> add.getString(R.string.pref_motion_adding_success).equals(ShadowToast.getTextOfLatestToast()));
		// The add command carries name, type and code in that order:
		// "kks/add/Garden/motion/SW00001".
		assertTrue(standIns.gateway.log.contains("kks/add/Garden/motion/SW00001"));
		// After the save, the add screen goes back to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	/** The sensor's editor, opened from the edit list, once its code is shown. */
	private Activity openEditor() throws Exception {
		// Callers must store the code KKS00007 first, since the wait below looks for it.
		MainActivity activity = open(MenuEntry.EditSensor);
		pressRow(list(activity.findViewById(R.id.content_frame)), "Hall");
		Activity edit = show(DeviceEditActivity.class, shadowOf(activity).getNextStartedActivity());
		waitUntil("the code", () -> shown(edit).contains("KKS00007"));
		return edit;
	}

	/** The sensor's editor: its code removed, a refused camera link leaves the row as it was, a new name saved. */
	@Test
	public void sensorEdited() throws Exception {
		seed("doorbell");
		standIns.gateway.codes("kks", sensor).put("KKS00007");
		// A second camera with a port nothing listens on, stored after Hall cam at index 1 and
		// removed before it is chosen.
		standIns.gateway.addDevice("cam", new JSONObject().put("name", "Porch cam").put("ip", "127.0.0.1").put("port", "1")
				.put("username", "").put("password", ""));
		Activity edit = openEditor();
		pressPreference(edit, "code");
		Intent codeEditor = shadowOf(edit).getNextStartedActivity();
		// The code editor is never built; a canceled result carrying the code and reset true makes
		// the sensor's editor remove it, as the wait checks in the gateway and on screen.
		shadowOf(edit).receiveResult(codeEditor, Activity.RESULT_CANCELED, new Intent().putExtra("edit_code", "KKS00007").putExtra("reset", true));
		waitUntil("the code removed", () -> standIns.gateway.codes("kks", sensor).length() == 0 && !shown(edit).contains("KKS00007"));
		String before = shown(edit);
		// Index 1 is Porch cam, so it is still offered in the editor but the link fails.
		standIns.gateway.devices("cam").remove(1);
		choose(edit, "camera_add", "Porch cam");
		waitUntil("the refusal", () -> edit.getString(R.string.failed_to_update_camera_).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, shown(edit));
		enter(edit, "name", "Front door");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		// The update toast marks the save; the sensor is the gateway's only kks device.
		waitUntil("the name saved", () -> edit.getString(R.string.pref_sensor_updating_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Front door", standIns.gateway.devices("kks").getJSONObject(0).getString("name"));
	}

	/** The sensor's editor deletes it. */
	@Test
	public void sensorDeleted() throws Exception {
		seed("contact");
		// Stored only so that openEditor's wait finds the code.
		standIns.gateway.codes("kks", sensor).put("KKS00007");
		Activity edit = openEditor();
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the sensor deleted", () -> standIns.gateway.devices("kks").length() == 0);
		waitUntil("the editor closed", edit::isFinishing);
	}
}
