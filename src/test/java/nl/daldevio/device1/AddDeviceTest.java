/*
 * Drives the add-device screens against the gateway server. A kind is picked from the add-sensor
 * menu, named through its preference and given a code that is learnt, generated or typed, then
 * saved. Each test checks the gateway's request log, the devices the application holds, or the
 * toast and enabled state the screen shows. Failures are caused by changing gateway.password after
 * the app has stored the old one.
 */
package nl.daldevio.device1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.widget.NumberPicker;

import java.time.Duration;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddDeviceTest extends Screens {

	private MainActivity activity;

	/** The add screen of the kind at the row given, opened from the add-device menu. */
	private DeviceAddActivity open(int row) throws Exception {
		// Row 0 of this menu opens the switch screen, row 1 the dimmer and row 8 the Somfy blind,
		// as the tests below use them.
		activity = start(MenuEntry.AddSensor);
		waitUntil("the devices", () -> DaldeVioApplication.getInstance().getDevices() != null);
		clickRow(list(content(activity)), row);
		return next(activity, DeviceAddActivity.class);
	}

	/** Opens the code selection of the add screen and presses the option given. */
	private CodeSelectionActivity chooseCode(DeviceAddActivity add, String option) throws InterruptedException {
		clickPreference(content(add), "code");
		CodeSelectionActivity codes = next(add, CodeSelectionActivity.class);
		clickPreference(content(codes), option);
		return codes;
	}

	/**
	 * Returns the first device whose name matches exactly, or null when none does; a null here is
	 * how the failed add is detected.
	 */
	private Device added(String name) {
		for (Device device : DaldeVioApplication.getInstance().getDevices()) if (device.getName().equals(name)) return device;
		return null;
	}

	@Test
	public void menuListsTheKindsAndPutsAFullKindLast() throws Exception {
		// One UV meter on the gateway before start fills that kind: with its limit reached, the UV
		// row is shown last, disabled, with the count (1).
		standIns.gateway.addDevice("uv", new JSONObject().put("name", "Sun").put("favorite", "no").put("uv", 2.0).put("uv+", 3.0));
		// opened as the shared-weather settings open it, once the app has its devices
		activity = start(null);
		waitUntil("the devices", () -> DaldeVioApplication.getInstance().getDevices() != null);
		activity.onMenuItemSelected(MenuEntry.AddSensor);
		settle();
		ListView kinds = list(content(activity));
		String shown = shownTexts(activity.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("Switch\nA wireless switch"));
		int last = kinds.getAdapter().getCount() - 1;
		// The last index is 15, so the menu holds 16 kinds, the full one included.
		assertEquals(16, last + 1);
		assertFalse(kinds.getAdapter().isEnabled(last));
		assertTrue(rowText(kinds, last).startsWith("UV meter\nMaximum reached (1)"));
	}

	@Test
	public void addsASwitchWithALearntCode() throws Exception {
		DeviceAddActivity add = open(0);
		// The apostrophe is refused with a toast, and the valid name is entered next.
		enterText(content(add), "name", "Hall's lamp");
		assertEquals("Only letters, digits and spaces are allowed", ShadowToast.getTextOfLatestToast());
		enterText(content(add), "name", "Hall lamp");
		CodeSelectionActivity codes = chooseCode(add, "learn_code");
		waitUntil("the learnt code", codes::isFinishing);
		returnResult(add, codes);
		assertTrue(shownTexts(content(add).getView()).contains("SW00001"));
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil("the switch added", add::isFinishing);
		assertTrue(standIns.gateway.log.contains("sw/learn"));
		// The path carries the name, the dimmer flag "no" and the learnt code; the dimmer test
		// below expects "yes" in the same place.
		assertTrue(standIns.gateway.log.contains("sw/add/Hall lamp/no/SW00001"));
		// The gateway's first added device gets id 1.
		assertEquals(1, added("Hall lamp").getDeviceId());
		// A successful save also starts the main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	/** Generate is chosen, and the code comes back once the screen has taken it. */
	private void generateCode(DeviceAddActivity add) throws Exception {
		CodeSelectionActivity codes = chooseCode(add, "generate_code");
		// the gateway sends the new code for 7 s before the screen takes it
		waitUntil("the generated code", () -> {
			// Each turn moves the main looper's clock on by a second, so the seven-second wait
			// passes in about seven turns rather than in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return codes.isFinishing();
		});
		returnResult(add, codes);
	}

	@Test
	public void addsADimmerWithAGeneratedCode() throws Exception {
		DeviceAddActivity add = open(1);
		enterText(content(add), "name", "Spot");
		generateCode(add);
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil("the dimmer added", add::isFinishing);
		assertTrue(standIns.gateway.log.toString(), standIns.gateway.log.contains("sw/add/Spot/yes/SW00001"));
		assertTrue(added("Spot") instanceof DimmerDevice);
	}

	@Test
	public void addsASomfyBlindWithAGeneratedCode() throws Exception {
		DeviceAddActivity add = open(8);
		enterText(content(add), "name", "Blind");
		generateCode(add);
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil("the blind added", add::isFinishing);
		assertTrue(standIns.gateway.log.toString(), standIns.gateway.log.contains("sf/generate"));
		// Blinds use the sf paths, and their add path has no dimmer flag.
		assertTrue(standIns.gateway.log.contains("sf/add/Blind/SF00001"));
		assertTrue(added("Blind") instanceof SomfyDevice);
	}

	@Test
	public void aManualCodeIsTakenAndAnEmptyNameRefused() throws Exception {
		DeviceAddActivity add = open(0);
		CodeSelectionActivity codes = chooseCode(add, "manual_code");
		// Cancelling the manual-code dialog leaves the code selection open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(codes.isFinishing());
		clickPreference(content(codes), "manual_code");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) dialog.findViewById(R.id.code_manual_letter)).setValue(2);
		((NumberPicker) dialog.findViewById(R.id.code_manual_digit)).setValue(7);
		// Letter value 2 with digit 7 is shown as C7.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		returnResult(add, codes);
		assertTrue(shownTexts(content(add).getView()).contains("C7"));
		// Save stays disabled while the name is empty, even with a code chosen.
		assertFalse(menuItem(add, R.id.menu_save).isEnabled());
		enterText(content(add), "name", "Porch");
		assertTrue(menuItem(add, R.id.menu_save).isEnabled());
	}

	@Test
	public void aFailedAddIsReported() throws Exception {
		DeviceAddActivity add = open(0);
		enterText(content(add), "name", "Porch");
		CodeSelectionActivity codes = chooseCode(add, "learn_code");
		waitUntil("the learnt code", codes::isFinishing);
		returnResult(add, codes);
		// The code was learnt with the right password, so only the save sees the changed one: it
		// fails, the screen stays open and no device is added.
		standIns.gateway.password = "changed";
		shadowOf(add).clickMenuItem(R.id.menu_save);
		waitUntil("the failure shown", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Failed"));
		assertFalse(add.isFinishing());
		assertEquals(null, added("Porch"));
	}

	@Test
	public void aFailedLearnKeepsTheChoiceOpenAndAFailedGenerateClearsTheCode() throws Exception {
		DeviceAddActivity add = open(0);
		CodeSelectionActivity codes = chooseCode(add, "manual_code");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		returnResult(add, codes);
		assertTrue(shownTexts(content(add).getView()).contains("A1"));
		standIns.gateway.password = "changed";
		codes = chooseCode(add, "learn_code");
		// With the wrong password, learning brings no code, and the selection stays open for
		// another choice.
		waitUntil("the failure shown", () -> "No code was received".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(codes.isFinishing());
		// Generate fails as well but closes the selection, and the earlier A1 is replaced by No
		// code.
		clickPreference(content(codes), "generate_code");
		waitUntil("the code selection closed", codes::isFinishing);
		returnResult(add, codes);
		assertTrue(shownTexts(content(add).getView()).contains("No code"));
	}
}
