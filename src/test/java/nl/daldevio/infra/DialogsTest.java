/*
 * Each test sets up standIns, the preferences or both before start(null), since MainActivity's
 * initialization reads them as it starts. It then waits with waitDialog for the dialog
 * initialization opens, which is told apart only by its title, and presses one of its buttons.
 * Afterwards it checks what followed: the activity finishing, the screen title, stored
 * preferences, a toast, or the requests that standIns.cloud and standIns.gateway logged. Gateway
 * or cloud state changed while a dialog shows, as in the retry test, is what the next attempt
 * meets.
 */
package nl.daldevio.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.storage.PasswordStore;
import nl.daldevio.weather.R;

import org.junit.Test;

/** The dialogs initialization opens: error, firmware update, password and app update. */
public class DialogsTest extends InfraTest {

	@Test
	public void offlineGatewayShowsTheErrorAndRetryResumes() throws Exception {
		// cloudAccount picks GW0001, so marking that gateway offline in standIns.cloud is what the
		// cloud reports to the app.
		cloudAccount();
		standIns.cloud.gateway("GW0001").put("online", false);
		MainActivity activity = start(null);
		AlertDialog error = waitDialog(activity.getString(R.string.init_cloudhw_unavailable_title));
		assertEquals(activity.getString(R.string.init_cloudhw_unavailable_msg, "DaldeVio"), shadowOf(error).getMessage().toString());
		// Bringing the gateway back before pressing retry lets the second attempt succeed; without
		// it the same error would show again.
		standIns.cloud.gateway("GW0001").put("online", true);
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitDone(activity);
		// A forwarded get-sensors request for GW0001 shows that initialization went past the error
		// to loading the sensors.
		assertTrue(standIns.cloud.log.contains("/forward/s1/GW0001/get-sensors"));
	}

	@Test
	public void gatewayOutsideTheAccountIsRefused() throws Exception {
		cloudAccount();
		// Written after cloudAccount, this replaces GW0001 with a serial the account doesn't list,
		// and the dialog's message then names that serial.
		prefs().edit().putString("connectionSerial", "GW0009").commit();
		MainActivity activity = start(null);
		AlertDialog error = waitDialog(activity.getString(R.string.init_cloudhw_access_denied_title));
		assertEquals(activity.getString(R.string.init_cloudhw_access_denied_msg, "GW0009"), shadowOf(error).getMessage().toString());
		// The negative button of this dialog leaves the app, as isFinishing shows.
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedCloudLoginIsACommunicationError() throws Exception {
		cloudAccount();
		// cloudAccount has already stored the earlier hash in the preferences, so changing the one
		// standIns.cloud expects makes the app send a hash that no longer matches. The refused
		// login is reported under the communication error title, not a dialog of its own.
		standIns.cloud.passwordSha1 = "0000000000000000000000000000000000000000";
		MainActivity activity = start(null);
		waitDialog(activity.getString(R.string.init_communication_error_title));
	}

	@Test
	public void oldFirmwareWithoutUpdateLeadsToSettings() throws Exception {
		// With this version and no firmwareOffered set, initialization opens the dialog_fwrqna
		// dialog rather than an update offer.
		standIns.gateway.version = "2.300";
		MainActivity activity = start(null);
		AlertDialog error = waitDialog(activity.getString(R.string.dialog_fwrqna_title));
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(activity.getString(R.string.menu_settings), activity.getTitle().toString());
		// Accepting puts the application in lockdown on the Settings screen, and no get-sensors
		// request reaches the gateway, so loading never starts.
		assertTrue(daldevio().isLockdown());
		assertFalse(standIns.gateway.log.contains("get-sensors"));
	}

	@Test
	public void requiredFirmwareInstallsTheOfferedVersionThenGoesOn() throws Exception {
		standIns.gateway.version = "2.300";
		standIns.gateway.firmwareOffered = "2.731";
		MainActivity activity = start(null);
		AlertDialog offer = waitDialog(activity.getString(R.string.dialog_fwrq_title));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitDone(activity);
		String log = String.join("\n", standIns.gateway.log);
		// The log must begin with a handshake, the firmware update request and a second handshake
		// before get-sensors, so after updating the app connects again before it loads anything.
		assertTrue(log, log.startsWith("handshake/android/2/4\nconf/updatefw\nhandshake/android/2/4\nget-sensors"));
		// The stored version becomes the offered one, not the version the gateway reported at
		// first.
		assertEquals("2.731", prefs().getString("lastDaldeVioVersion", null));
	}

	@Test
	public void firmwareSkipGoesStraightToTheDevices() throws Exception {
		// Only an offer is set and the gateway keeps its own version, so the optional dialog_fw
		// dialog shows and its negative button skips the update.
		standIns.gateway.firmwareOffered = "2.600";
		MainActivity activity = start(null);
		waitDialog(activity.getString(R.string.dialog_fw_title)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitDone(activity);
		// Entry 1, right after the handshake, being get-sensors proves that no conf/updatefw
		// request was sent.
		assertEquals("get-sensors", standIns.gateway.log.get(1));
	}

	@Test
	public void requiredFirmwareCannotBeSkipped() throws Exception {
		standIns.gateway.firmwareOffered = "2.600";
		standIns.gateway.version = "2.300";
		MainActivity activity = start(null);
		AlertDialog required = waitDialog(activity.getString(R.string.dialog_fwrq_title));
		// Where an update is required, the negative button reads dialog_close and closes the app
		// instead of skipping the update.
		assertEquals(activity.getString(R.string.dialog_close), required.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		required.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsAskedAgainUntilRight() throws Exception {
		// A stored gateway password that the gateway refuses makes initialization open the
		// incorrect_password prompt.
		prefs().edit().putString("connectionPass", "wrong").commit();
		MainActivity activity = start(null);
		AlertDialog first = waitDialog(activity.getString(R.string.incorrect_password));
		((EditText) first.findViewById(R.id.password_input_dialog_password)).setText("also wrong");
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both prompts share one title, so waiting for a different dialog instance keeps
		// waitDialog from returning the first prompt again.
		waitUntil("a second prompt", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != first);
		AlertDialog prompt = waitDialog(activity.getString(R.string.incorrect_password));
		((EditText) prompt.findViewById(R.id.password_input_dialog_password)).setText("secret");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitDone(activity);
		// The accepted password is saved both in PasswordStore under the gateway's serial and in
		// the connectionPass preference.
		assertEquals("secret", PasswordStore.getPasswordValue("GW0001"));
		assertEquals("secret", prefs().getString("connectionPass", null));
	}

	@Test
	public void appUpdateOpensTheMarket() throws Exception {
		standIns.gateway.appUpdateRequired = true;
		MainActivity activity = start(null);
		waitDialog(activity.getString(R.string.dialog_up_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Accepting the update starts an activity for the app's market page and closes the app.
		assertEquals("market://details?id=nl.daldevio.android", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appUpdateWithoutAMarketIsTold() throws Exception {
		standIns.gateway.appUpdateRequired = true;
		// With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
		// for an intent that no activity resolves, so the market intent fails here.
		shadowOf(app).checkActivities(true);
		MainActivity activity = start(null);
		waitDialog(activity.getString(R.string.dialog_up_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The failure is reported with a toast, and the app stays open.
		assertEquals(activity.getString(R.string.dialog_up_market_na), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
