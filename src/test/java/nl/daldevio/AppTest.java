package nl.daldevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.preference.Preference;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Base of the app's tests: the stand-in servers on loopback with the app's settings pointed at
 * them, and the host answering as a phone on Wi-Fi does (OpenGL ES 2, a 127.0.0.x address).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StandIns standIns;
	protected Application app;

	@Before
	public void startStandIns() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// no crash report leaves this machine
		ACRA.getErrorReporter().removeAllReportSenders();
		standIns = new StandIns();
		standIns.pointAppAt(app);
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x00020000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		ShadowWifiInfo wifiInfo = shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo());
		wifiInfo.setInetAddress(InetAddress.getByName("127.0.0.2"));
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** MainActivity started as MainActivity.start starts it, with the menu entry (null: as launched). */
	protected MainActivity start(MenuEntry entry) throws InterruptedException {
		Intent intent = new Intent(app, MainActivity.class);
		if (entry != null) intent.putExtra("nl.daldevio.menu.item", entry);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main thread until the app's background work (requests on other threads) has settled. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds (the app's requests run on other threads); fails after 15 s. */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** The fragment in the activity's content frame. */
	protected static Fragment content(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The fragment's list. */
	protected static ListView list(Fragment fragment) {
		return (ListView) fragment.getView().findViewById(android.R.id.list);
	}

	/** Presses the list's row at the position, once the list has it. */
	protected static void clickRow(ListView list, int position) throws InterruptedException {
		waitUntil("row " + position, () -> list.getAdapter().getCount() > position);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** Presses the row of the preference with the key. */
	protected static void clickPreference(Fragment fragment, String key) throws InterruptedException {
		ListView list = list(fragment);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				clickRow(list, i);
				return;
			}
		throw new AssertionError("no preference " + key);
	}

	/** Types the text into the dialog that the preference opens and presses OK. */
	protected static void enterText(Fragment fragment, String key, String text) throws InterruptedException {
		clickPreference(fragment, key);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The texts the window shows, one a line. */
	protected static String shownTexts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The device list manager is a process-wide singleton bound to the first app; each test's app gets its own. */
	@Before
	public void forgetDeviceListManager() throws Exception {
		java.lang.reflect.Field instance = nl.daldevio.android.storage.devices.DeviceListManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
