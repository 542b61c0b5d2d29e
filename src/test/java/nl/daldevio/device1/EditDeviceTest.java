/*
 * Drives the editor of a switch or blind through its UI and checks both the screen and the
 * gateway's devices, codes, timers and request log. Each test adds a device at standIns.gateway,
 * opens its editor from the device edit list with open, and waits in loaded until the codes and
 * timers rows have replaced their loading rows. Code and timer rows are acted on through their
 * action mode and dialogs through confirm. Child screens are followed with next and handed back
 * with returnResult, so each change goes from the editor to a child activity and back before the
 * gateway is checked.
 */
package nl.daldevio.device1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.lang.reflect.Field;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.android.device.timer.TimerSpecificationActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditDeviceTest extends Screens {

	/**
	 * The screens of the current test, set by open; the helpers below read them, so they hold only
	 * after open has run.
	 */
	private MainActivity activity;
	private DeviceEditActivity edit;
	private SwitchEditFragment editor;

	/** The editor of the device at the row given, opened from the device edit list once its timers and codes are shown. */
	private void open(int row) throws Exception {
		activity = start(MenuEntry.EditSensor);
		// The count must exceed row before clickRow can press that row.
		waitUntil("the devices listed", () -> list(content(activity)).getAdapter().getCount() > row);
		clickRow(list(content(activity)), row);
		edit = next(activity, DeviceEditActivity.class);
		editor = (SwitchEditFragment) content(edit);
		// Timers and codes load after the editor opens; without this wait the rows the tests look
		// for may not be there yet.
		loaded();
	}

	private void loaded() throws InterruptedException {
		// Both loading rows must be gone, so a reload still running in either one holds the wait.
		waitUntil("timers and codes", () -> editor.findPreference("codes_loading") == null && editor.findPreference("timers_loading") == null);
	}

	private String shown() {
		return shownTexts(editor.getView());
	}

	/** Presses the item of the action mode that a code or timer row opened. */
	private void actionItem(int id) throws Exception {
		// The action mode wrapper keeps the platform action mode in a private field named mode, so
		// reflection is used to reach its menu and perform the item directly.
		Field mode = com.actionbarsherlock.view.ActionMode.class.getDeclaredField("mode");
		mode.setAccessible(true);
		((android.view.ActionMode) mode.get(editor.actionMode)).getMenu().performIdentifierAction(id, 0);
		// Runs the work the action posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		// Presses the positive button of the newest dialog, so the dialog the last action opened
		// must be the latest one shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void lamp() throws Exception {
		JSONObject lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		// The lamp's code list at the gateway is changed in place, giving it the single code A1
		// that the tests match against.
		standIns.gateway.codes("sw", lamp.getInt("id")).put("A1");
	}

	@Test
	public void renamesASwitch() throws Exception {
		lamp();
		// Row 1 is opened because a category row comes before the devices in this list, as the
		// rows in EditListTest show.
		open(1);
		enterText(editor, "name", "Hall");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil("the switch saved", edit::isFinishing);
		// The save must reach the gateway as this request path, with the new name in it.
		assertTrue(standIns.gateway.log.contains("sw/edit/1/Hall/no/no"));
		assertEquals("Hall", standIns.gateway.devices("sw").getJSONObject(0).getString("name"));
		// After settle the main list must show the new name too.
		settle();
		assertTrue(rows(list(content(activity))).contains("Hall"));
	}

	@Test
	public void addsChangesAndRemovesRemoteCodes() throws Exception {
		lamp();
		open(1);
		// shown() is passed as the message so a failure prints what the editor did show.
		assertTrue(shown(), shown().contains("A1"));
		clickPreference(editor, "codes_add");
		CodeSelectionActivity codes = next(edit, CodeSelectionActivity.class);
		clickPreference(content(codes), "learn_code");
		// Learning a code finishes the code screen by itself; returnResult then hands its result
		// to the editor.
		waitUntil("the learnt code", codes::isFinishing);
		returnResult(edit, codes);
		loaded();
		// The learnt code comes after A1, so the gateway's list keeps the order the codes were
		// added in.
		assertEquals("[\"A1\",\"SW00001\"]", standIns.gateway.codes("sw", 1).toString());
		assertTrue(shown(), shown().contains("SW00001"));
		// change A1 to the code entered by hand
		clickRow(list(editor), rowOf("A1"));
		actionItem(R.id.menu_edit);
		codes = next(edit, CodeSelectionActivity.class);
		clickPreference(content(codes), "manual_code");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((com.WazaBe.HoloEverywhere.widget.NumberPicker) dialog.findViewById(R.id.code_manual_digit)).setValue(5);
		confirm();
		returnResult(edit, codes);
		loaded();
		assertTrue(standIns.gateway.log.contains("sw/ec/1/A1/A5"));
		// The edited code keeps A1's place: A5 comes first and SW00001 second.
		assertEquals("[\"A5\",\"SW00001\"]", standIns.gateway.codes("sw", 1).toString());
		clickRow(list(editor), rowOf("SW00001"));
		actionItem(R.id.menu_delete);
		confirm();
		loaded();
		assertEquals("[\"A5\"]", standIns.gateway.codes("sw", 1).toString());
		assertFalse(shown(), shown().contains("SW00001"));
	}

	/**
	 * Compares the title of every row in the editor's list as a string and returns the first
	 * match; with no match it throws an AssertionError that names the title and fails the test.
	 */
	private int rowOf(String title) {
		for (int i = 0; i < list(editor).getAdapter().getCount(); i++)
			if (title.equals(String.valueOf(((com.WazaBe.HoloEverywhere.preference.Preference) list(editor).getAdapter().getItem(i)).getTitle()))) return i;
		throw new AssertionError("no row " + title);
	}

	@Test
	public void deletesASwitchAfterTheConfirmation() throws Exception {
		lamp();
		open(1);
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		confirm();
		waitUntil("the switch removed", edit::isFinishing);
		assertEquals(0, standIns.gateway.devices("sw").length());
		settle();
		assertFalse(rows(list(content(activity))).contains("Lamp"));
	}

	@Test
	public void aFailedRemovalIsShown() throws Exception {
		lamp();
		open(1);
		// With the password changed the removal is expected to fail.
		standIns.gateway.password = "changed";
		shadowOf(edit).clickMenuItem(R.id.menu_delete);
		confirm();
		waitUntil("the failure shown", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Failed"));
		// On failure the editor stays open and the gateway still holds the switch.
		assertFalse(edit.isFinishing());
		assertEquals(1, standIns.gateway.devices("sw").length());
	}

	/** The timer screen opened from the editor, pressed "done" on after the action given (null: as it opens), its result handed back. */
	private void timerScreen(String action) throws Exception {
		TimerSpecificationActivity timer = next(edit, TimerSpecificationActivity.class);
		if (action != null) {
			clickPreference(content(timer), "action");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
				if (action.equals(dialog.getListView().getAdapter().getItem(i).toString())) shadowOf(dialog).clickOnItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Done finishes the timer screen; returnResult asserts that it finished and passes the
		// result on, and loaded waits until the editor's timers have reloaded.
		timer.findViewById(R.id.done).performClick();
		returnResult(edit, timer);
		loaded();
	}

	private JSONObject timer() throws Exception {
		// Only the first timer is read; each test here creates at most one.
		return standIns.gateway.timers().getJSONObject(0);
	}

	@Test
	public void addsEditsDisablesAndRemovesATimer() throws Exception {
		lamp();
		open(1);
		clickPreference(editor, "timers_add");
		// Done pressed without changes gives the new timer the default action, on.
		timerScreen(null);
		assertEquals(1, standIns.gateway.timers().length());
		String id = timer().getString("id");
		assertEquals("on", timer().getString("action"));
		// Timer rows are preferences keyed by the timer's id.
		clickPreference(editor, id);
		actionItem(R.id.menu_edit);
		timerScreen("Switch off");
		assertEquals("off", timer().getString("action"));
		clickPreference(editor, id);
		actionItem(R.id.menu_disable);
		// Disabling opens no dialog, so only the reload is waited for.
		loaded();
		assertEquals("no", timer().getString("active"));
		assertTrue(shown(), shown().contains("Disabled."));
		clickPreference(editor, id);
		actionItem(R.id.menu_delete);
		confirm();
		loaded();
		assertEquals(0, standIns.gateway.timers().length());
		assertTrue(standIns.gateway.log.contains("sw/rt/" + id));
	}

	@Test
	public void aFailedTimerAddIsNotKept() throws Exception {
		lamp();
		open(1);
		// The app's timer count before the add, to check afterwards that the failed add left
		// nothing behind.
		int timers = nl.daldevio.android.application.DaldeVioApplication.getInstance().getTimers().size();
		standIns.gateway.password = "changed";
		clickPreference(editor, "timers_add");
		TimerSpecificationActivity timer = next(edit, TimerSpecificationActivity.class);
		timer.findViewById(R.id.done).performClick();
		returnResult(edit, timer);
		// The toast text must match exactly, unlike the prefix check in the removal test.
		waitUntil("the failure shown", () -> ShadowToast.showedToast("Failed to add the timer"));
		assertEquals(timers, nl.daldevio.android.application.DaldeVioApplication.getInstance().getTimers().size());
	}

	@Test
	public void renamesASomfyBlindAndAddsItsTimer() throws Exception {
		standIns.gateway.addDevice("sf", new JSONObject().put("name", "Blind").put("favorite", "no"));
		standIns.gateway.codes("sf", 1).put("SF1");
		open(1);
		// a blind has one code at most
		assertFalse(editor.findPreference("codes_add").isEnabled());
		clickPreference(editor, "timers_add");
		timerScreen(null);
		// The log is the message so a failure shows which requests were sent.
		assertTrue(standIns.gateway.log.toString(), timer().has("sfid"));
		assertTrue(editor.findPreference(timer().getString("id")) != null);
		enterText(editor, "name", "Shade");
		shadowOf(edit).clickMenuItem(R.id.menu_save);
		waitUntil("the blind saved", edit::isFinishing);
		// The blind's save path has one flag fewer than the switch's.
		assertTrue(standIns.gateway.log.contains("sf/edit/1/Shade/no"));
	}

	@Test
	public void aCodeTheSwitchHasIsRefused() throws Exception {
		lamp();
		open(1);
		clickPreference(editor, "codes_add");
		CodeSelectionActivity codes = next(edit, CodeSelectionActivity.class);
		clickPreference(content(codes), "manual_code");
		// the picker starts at A1, the switch's code
		confirm();
		returnResult(edit, codes);
		// The duplicate is refused with a toast, and no add request reaches the gateway.
		assertEquals(edit.getString(R.string.provided_code_is_already_added), ShadowToast.getTextOfLatestToast());
		assertFalse(standIns.gateway.log.toString(), standIns.gateway.log.toString().contains("sw/ac/"));
	}
}
