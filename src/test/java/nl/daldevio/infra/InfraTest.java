/*
 * Base for the infra tests. Before each test it resets the process-wide GatewayRegistry. It gives
 * tests the app's default preferences and a cloud account set up with gateway GW0001. It also lets
 * them wait for initialization to finish or for a dialog with a given title to show.
 */
package nl.daldevio.infra;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import nl.daldevio.AppTest;
import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.gateway.GatewayRegistry;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** The infra tests' base: the cloud session registry, a process-wide singleton, begins empty, as in a new process. */
abstract class InfraTest extends AppTest {

	/**
	 * JUnit runs this before each test body, so a test can still set a registry serial of its own
	 * afterwards, as the expired session test does.
	 */
	@Before
	public void newProcess() {
		GatewayRegistry.getInstance().setSerial(null);
		GatewayRegistry.getInstance().setGateways(null);
	}

	DaldeVioApplication daldevio() {
		return (DaldeVioApplication) app;
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Turns the cloud on with the stand-in's account and its gateway chosen. */
	void cloudAccount() {
		standIns.cloud.email = "me@example.org";
		standIns.cloud.passwordSha1 = "5bc321d213e91c51bdc9f308e3206873acf1293f"; // "password"
		prefs().edit().putBoolean("daldevioOnline", true).putString("cloudUsername", "me@example.org")
				.putString("cloudPassword", standIns.cloud.passwordSha1).putString("connectionSerial", "GW0001").commit();
	}

	static void waitDone(MainActivity activity) throws InterruptedException {
		// Requiring the AsyncTask status as well as the state means the wait ends only once the
		// init task itself has finished, not as soon as the state reads Done.
		waitUntil("initialization done", () -> activity.getInitState() == InitializationState.Done
				&& activity.getInitTask().getStatus() == AsyncTask.Status.FINISHED);
	}

	static AlertDialog waitDialog(String title) throws InterruptedException {
		// String.valueOf turns a missing title into the text "null" rather than failing. The
		// dialog must also be showing, so one already dismissed with the same title doesn't match.
		waitUntil("dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// This reads the latest dialog again, which is the matched one unless another opened in
		// between.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
