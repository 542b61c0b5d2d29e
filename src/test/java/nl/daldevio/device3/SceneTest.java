/*
 * Drives the scene screens from end to end against the gateway held in standIns. Each test seeds
 * devices straight into the gateway, opens the app on a menu entry, and works the rows,
 * preferences and dialogs. It then checks both what the screens show and what the gateway logged
 * or stored. A screen started by another is built by show from the shadow's next started intent,
 * and a child's result is handed back by hand with receiveResult. Work that finishes later is
 * awaited with waitUntil, on a shown text or a change in the gateway.
 */
package nl.daldevio.device3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.app.ListFragment;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.scene.SceneSwitchSpecificationActivity;
import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.android.device.timer.TimerSpecificationActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.mjpeg.MjpegView;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SceneTest extends Device3Test {

	/**
	 * Gateway ids that seed fills in, used to build the log entries the tests expect, such as
	 * "gp/" + scene + "/on" or "sf/" + blind + "/down".
	 */
	private int scene, lamp, blind;

	/**
	 * The order of the calls matters: the camera comes first because the scene names its id, and
	 * the lamp and blind come before the scene's member list, which refers to their ids.
	 */
	private void seed() throws Exception {
		// The port is the one standIns.camera listens on, so the scene's details can open a stream
		// from this camera.
		int cam = standIns.gateway.addDevice("cam", new JSONObject().put("name", "Hall cam").put("ip", "127.0.0.1")
				.put("port", String.valueOf(standIns.camera.port())).put("username", "admin").put("password", "")).getInt("id");
		scene = standIns.gateway.addDevice("gp", new JSONObject().put("name", "Evening").put("favorite", "no")
				.put("camera", new JSONObject().put("id", cam))).getInt("id");
		lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Desk lamp").put("favorite", "no").put("status", "off").put("dimmer", "no")).getInt("id");
		blind = standIns.gateway.addDevice("sf", new JSONObject().put("name", "Blind").put("favorite", "no")).getInt("id");
		// The members are written straight into the scene's member list and never added through
		// the app; the blind's entry carries somfy yes and shows as "On: moves up" and "Off: moves
		// down" in the editor.
		standIns.gateway.members(scene).put(new JSONObject().put("id", lamp).put("name", "Desk lamp").put("onstatus", 1).put("offstatus", 0).put("dimmer", "no"))
				.put(new JSONObject().put("id", blind).put("name", "Blind").put("onstatus", 1).put("offstatus", 0).put("dimmer", "no").put("somfy", "yes"));
	}

	/** The scene list's row opens the scene: its members, their buttons, and the linked camera's stream. */
	@Test
	public void sceneListOpensTheSceneWithItsMembersAndCamera() throws Exception {
		seed();
		MainActivity activity = open(MenuEntry.Scenes);
		// Position 0 is the only seeded scene, Evening; the Scenes entry puts a list fragment in
		// the content frame.
		press(((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// show holds the gateway's lock while building the activity, so the details are on screen
		// before the gateway answers; the member rows come only after, hence the wait for Blind.
		Activity details = show(DeviceDetailsActivity.class, next);
		waitUntil("the members", () -> shown(details).contains("Blind"));
		ListView list = list(details.getWindow().getDecorView());
		// Three presses: the scene's own row sends gp on, the lamp's on button switches the lamp,
		// and the blind's first button sends down.
		deviceRow(list, "Evening").findViewById(R.id.row_switch_button_on).performClick();
		deviceRow(list, "Desk lamp").findViewById(R.id.row_switch_button_on).performClick();
		deviceRow(list, "Blind").findViewById(R.id.row_button1).performClick();
		// Only the blind's command, the last one pressed, is waited for; the scene's log entry and
		// the lamp's stored status are then read without waiting.
		waitUntil("the commands", () -> standIns.gateway.log.contains("sf/" + blind + "/down"));
		assertTrue(standIns.gateway.log.contains("gp/" + scene + "/on"));
		// The lamp is the only sw device, so index 0 is it, and its stored status has turned from
		// off to on.
		assertEquals("on", standIns.gateway.devices("sw").getJSONObject(0).getString("status"));
		// findStream is called again after the null check because the stream view shows only once
		// the camera answers.
		waitUntil("the camera stream", () -> findStream(details.getWindow().getDecorView()) != null && findStream(details.getWindow().getDecorView()).getVisibility() == View.VISIBLE);
	}

	/** A scene the gateway no longer knows: its members cannot be read, which is told, and the details close. */
	@Test
	public void sceneGoneClosesItsDetails() throws Exception {
		seed();
		MainActivity activity = open(MenuEntry.Scenes);
		// removed from another phone
		standIns.gateway.handle(java.util.Arrays.asList("gp", "remove", String.valueOf(scene)));
		press(((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView(), 0);
		Activity details = show(DeviceDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
		// The details finish on their own when the members cannot be read, and the toast tells
		// why.
		waitUntil("the details closed", details::isFinishing);
		assertEquals(details.getString(R.string.failed_to_retrieve_list_of_switches_), ShadowToast.getTextOfLatestToast());
	}

	/** A scene added by name is listed and its editor opens. */
	@Test
	public void addSceneOpensItsEditor() throws Exception {
		// A scene is added through the AddSensor entry, whose list has a row showing the dev_scene
		// text.
		MainActivity activity = open(MenuEntry.AddSensor);
		pressRow(list(activity.findViewById(R.id.content_frame)), activity.getString(R.string.dev_scene));
		Activity add = show(DeviceAddActivity.class, shadowOf(activity).getNextStartedActivity());
		enter(add, "name", "Night time");
		shadowOf(add).clickMenuItem(R.id.menu_save);
		// The success toast marks the add as done; the gateway then holds exactly one gp device,
		// read at index 0.
		waitUntil("the scene added", () -> add.getString(R.string.pref_scene_adding_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Night time", standIns.gateway.devices("gp").getJSONObject(0).getString("name"));
		// After the save, the add screen starts the scene's editor; "Add switch or Somfy" shows
		// once the editor has built its member section.
		Activity edit = show(DeviceEditActivity.class, shadowOf(add).getNextStartedActivity());
		waitUntil("the editor", () -> shown(edit).contains("Add switch or Somfy"));
		assertTrue(shown(edit).contains("Night time"));
	}

	/** The scene's editor, opened by a long press in the scene list, once its members are loaded. */
	private Activity openEditor() throws Exception {
		// seed must run first: the long press looks for the row showing Evening, and the wait
		// below needs the seeded blind.
		MainActivity activity = open(MenuEntry.Scenes);
		longPressRow(((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView(), "Evening");
		Activity edit = show(DeviceEditActivity.class, shadowOf(activity).getNextStartedActivity());
		// Waits for the member row and for the add entry, so later presses in the editor find
		// both.
		waitUntil("the members", () -> shown(edit).contains("Blind") && shown(edit).contains("Add switch or Somfy"));
		return edit;
	}

	/** The editor shows the members, links a camera and saves a new name. */
	@Test
	public void sceneEditorLinksACameraAndRenames() throws Exception {
		seed();
		// The seeded camera link is dropped, so the editor starts with no camera and choosing Hall
		// cam is a change the gateway stores.
		standIns.gateway.devices("gp").getJSONObject(0).remove("camera");
		Activity edit = openEditor();
		assertTrue(shown(edit).contains("Blind\nOn: moves up\nOff: moves down"));
		choose(edit, "camera_add", "Hall cam");
		// The link is confirmed by a camera key on the stored scene; settle then lets the editor
		// redraw its camera row.
		waitUntil("the camera linked", () -> standIns.gateway.devices("gp").optJSONObject(0).has("camera"));
		settle();
		assertTrue(shown(edit).contains("Camera\nHall cam"));
		enter(edit, "name", "Late");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		// The new name is checked on the stored scene itself, since no toast is awaited here.
		waitUntil("the name saved", () -> standIns.gateway.devices("gp").optJSONObject(0).optString("name").equals("Late"));
	}

	/** A camera link the gateway refuses leaves the members and camera rows as they were. */
	@Test
	public void refusedCameraLinkLeavesTheRows() throws Exception {
		seed();
		standIns.gateway.devices("gp").getJSONObject(0).remove("camera");
		Activity edit = openEditor();
		// Every shown text is captured before the attempt and compared after the refusal.
		String before = shown(edit);
		// The camera is taken from the gateway after the editor has listed it, so camera_add still
		// offers Hall cam but the link fails.
		standIns.gateway.devices("cam").remove(0);
		choose(edit, "camera_add", "Hall cam");
		waitUntil("the refusal", () -> edit.getString(R.string.failed_to_update_camera_).equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals(before, shown(edit));
	}

	/** The editor deletes the scene. */
	@Test
	public void sceneEditorDeletes() throws Exception {
		seed();
		Activity edit = openEditor();
		// Delete first asks for confirmation; the positive button confirms it.
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the scene deleted", () -> standIns.gateway.devices("gp").length() == 0);
		// The editor closes only after the gateway has dropped the scene.
		waitUntil("the editor closed", edit::isFinishing);
	}

	/** A member added in its own screen: the device picked, its actions, and the member list follows. */
	@Test
	public void sceneMemberAdded() throws Exception {
		seed();
		// A dimmer switch, so the member screen shows a dim level for it ("Dim level" 1%).
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Dim light").put("favorite", "no").put("status", "off").put("dimmer", "yes").put("dimlevel", 0));
		Activity edit = openEditor();
		pressPreference(edit, "switches_add");
		// The same intent is passed to receiveResult later, so the editor gets the result of the
		// request it made.
		Intent add = shadowOf(edit).getNextStartedActivity();
		Activity member = show(SceneSwitchSpecificationActivity.class, add);
		// The latest dialog is the device picker the member screen opens when it shows.
		pickDevice("Dim light");
		choose(member, "on_action", "Switch on");
		choose(member, "off_action", "Switch off");
		assertTrue(shown(member).contains("Dim level\n1%"));
		member.findViewById(R.id.done).performClick();
		// The member screen's result is handed to the editor by hand, as the two activities were
		// built apart.
		shadowOf(edit).receiveResult(add, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
		waitUntil("the member listed", () -> shown(edit).contains("Dim light\nOn: dims to 1%"));
		// The add command must be the entry just before the editor's last read of the scene; for
		// Dim light it is "gp/<scene>/add/Dim light/1/0".
		assertEquals("gp/" + scene + "/add/Dim light/1/0", standIns.gateway.log.get(standIns.gateway.log.lastIndexOf("gp/get/" + scene) - 1));
	}

	/** A member edited in its own screen (its device read-only, its actions changed), then removed from the scene. */
	@Test
	public void sceneMemberEditedAndRemoved() throws Exception {
		seed();
		Activity edit = openEditor();
		// The editor fragment's actionMode is read after the row press, which opens it.
		SwitchEditFragment editor = (SwitchEditFragment) ((DeviceEditActivity) edit).getSupportFragmentManager().findFragmentById(R.id.content_frame);
		pressRow(list(edit.getWindow().getDecorView()), "Desk lamp");
		pressAction(editor.actionMode, R.id.menu_edit);
		Intent change = shadowOf(edit).getNextStartedActivity();
		Activity member = show(SceneSwitchSpecificationActivity.class, change);
		assertTrue(shown(member).contains("Desk lamp"));
		// With "No action" for off, the gateway gets "/1/-1": on stays 1 and off is sent as -1.
		choose(member, "off_action", "No action");
		member.findViewById(R.id.done).performClick();
		shadowOf(edit).receiveResult(change, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
		// The trailing newline after "switches on" and the missing Off line show that the row lost
		// its off action.
		waitUntil("the member changed", () -> shown(edit).contains("Desk lamp\nOn: switches on\n") && !shown(edit).contains("Off: switches off"));
		assertTrue(standIns.gateway.log.contains("gp/" + scene + "/edit/Desk lamp/1/-1"));
		pressRow(list(edit.getWindow().getDecorView()), "Desk lamp");
		pressAction(editor.actionMode, R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the member removed", () -> !shown(edit).contains("Desk lamp"));
		// Only the blind is left in the scene's member list.
		assertEquals(1, standIns.gateway.members(scene).length());
	}

	/** The editor's linked camera, codes and timers: the camera chosen, a learnt code and a timer added to the scene. */
	@Test
	public void sceneCodeAndTimerAdded() throws Exception {
		seed();
		Activity edit = openEditor();
		// This row comes from the camera link made by seed.
		assertTrue(shown(edit).contains("Camera\nHall cam"));
		pressPreference(edit, "codes_add");
		Intent learn = shadowOf(edit).getNextStartedActivity();
		Activity codes = show(CodeSelectionActivity.class, learn);
		// Learning finishes the code screen by itself; the learnt code, SW00001, must then show in
		// the editor and be stored as the scene's only code.
		pressPreference(codes, "learn_code");
		waitUntil("the learnt code", codes::isFinishing);
		shadowOf(edit).receiveResult(learn, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
		waitUntil("the code listed", () -> shown(edit).contains("SW00001"));
		assertEquals("[\"SW00001\"]", standIns.gateway.codes("gp", scene).toString());
		pressPreference(edit, "timers_add");
		Intent add = shadowOf(edit).getNextStartedActivity();
		Activity timer = show(TimerSpecificationActivity.class, add);
		// Only the trigger is changed; with the default action, Before sunrise is summed up as "On
		// at sunrise".
		choose(timer, "trigger", "Before sunrise");
		timer.findViewById(R.id.done).performClick();
		shadowOf(edit).receiveResult(add, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
		waitUntil("the timer listed", () -> shown(edit).contains("On at sunrise"));
		// The new timer is the gateway's only timer, and it carries the scene's id as gpid.
		assertEquals(scene, standIns.gateway.timers().getJSONObject(0).getInt("gpid"));
	}

	/**
	 * Searches depth first for the camera stream view and returns the first one found, or null
	 * when the tree has none.
	 */
	static MjpegView findStream(View view) {
		if (view instanceof MjpegView) return (MjpegView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				MjpegView found = findStream(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}
}
