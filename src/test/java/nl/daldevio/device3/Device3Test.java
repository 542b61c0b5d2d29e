package nl.daldevio.device3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import java.lang.reflect.Field;

import nl.daldevio.AppTest;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.device.sensor.SensorListItem;
import nl.daldevio.android.device.sensor.SnapshotListItem;
import nl.daldevio.android.device.timer.TimerRow;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the scene, sensor and timer tests: a screen tall enough to show whole lists, rows found by what they show. */
@Config(qualifiers = "h1600dp")
abstract class Device3Test extends AppTest {

	/** The row classes keep the app of their first use in static fields (one app a process); each test's app is its own. */
	@Before
	public void rebindRows() throws Exception {
		for (Class<?> row : new Class<?>[] { SnapshotListItem.class, SensorListItem.class, TimerRow.class }) {
			Field app = row.getDeclaredField("app");
			app.setAccessible(true);
			app.set(null, DaldeVioApplication.getInstance());
		}
	}

	/** The options menu the activity builds when it is opened. */
	static Menu menu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/** The app started on the entry, its initialization done. */
	MainActivity open(MenuEntry entry) throws Exception {
		// the weather service knows the gateway, so the start asks for its station once
		standIns.weather.serials.put(standIns.gateway.serial, 1);
		MainActivity activity = start(entry);
		waitUntil("the start", () -> activity.getInitState() == InitializationState.Done);
		settle();
		return activity;
	}

	/** The activity started by the intent, shown before the gateway answers its first requests (as the network's delay has it). */
	<T extends Activity> T show(Class<T> activity, Intent intent) {
		synchronized (standIns.gateway) {
			return Robolectric.buildActivity(activity, intent).setup().get();
		}
	}

	static String shown(Activity activity) {
		return shownTexts(activity.getWindow().getDecorView());
	}

	/** The first list in the view (depth first). */
	static ListView list(View view) {
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	/** The row view of the device named in the list. */
	static View deviceRow(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Object row = list.getChildAt(i).getTag(R.id.TAG_Object);
			if (row instanceof DeviceProvider && name.equals(((DeviceProvider) row).getDevice().getName())) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	/** The shown row of the list that shows the text. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) if (shownTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		throw new AssertionError("no row " + text);
	}

	/** Presses the list row that shows the text. */
	static void pressRow(ListView list, String text) {
		press(list, list.getPositionForView(row(list, text)));
	}

	/** Presses the preference with the key in the screen's preference list. */
	static Preference pressPreference(Activity activity, String key) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof Preference && key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
				return (Preference) list.getItemAtPosition(i);
			}
		throw new AssertionError("no preference " + key);
	}

	/** Types the text into the open text preference's dialog and presses OK. */
	static void enter(Activity activity, String key, String text) {
		((EditTextPreference) pressPreference(activity, key)).getEditText().setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the list preference with the key and chooses the entry shown as the text. */
	static void choose(Activity activity, String key, String entry) {
		ListPreference preference = (ListPreference) pressPreference(activity, key);
		int index = java.util.Arrays.asList(preference.getEntries()).indexOf(entry);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the device in the open device picker. */
	static void pickDevice(String name) {
		row(ShadowAlertDialog.getLatestAlertDialog().getListView(), name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the list row that shows the text. */
	static void longPressRow(ListView list, String text) {
		View row = row(list, text);
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
	}

	/** Presses the item of the action mode (a row's actions). */
	static void pressAction(com.actionbarsherlock.view.ActionMode mode, int id) throws Exception {
		Field framework = com.actionbarsherlock.view.ActionMode.class.getDeclaredField("mode");
		framework.setAccessible(true);
		((android.view.ActionMode) framework.get(mode)).getMenu().performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the list row at the position as a user does. */
	static void press(ListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}
}
