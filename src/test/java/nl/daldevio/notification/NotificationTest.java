package nl.daldevio.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.WazaBe.HoloEverywhere.preference.Preference;

import java.lang.reflect.Method;

import nl.daldevio.AppTest;
import nl.daldevio.android.MainActivity;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.menu.MenuEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the notification tests: sensors and rules at the gateway, the app started and its rows pressed. */
@Config(qualifiers = "h1600dp")
abstract class NotificationTest extends AppTest {

	/** The host's answer to the registration with Google's push service (the registration id is kept in memory, across tests). */
	void registration(String extra, String value) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void unregistered() {
		registration("unregistered", "true");
	}

	/** A thermometer at the gateway. */
	int thermometer(String name) throws Exception {
		return standIns.gateway.addDevice("te", new JSONObject().put("name", name).put("favorite", "no").put("channel", 1).put("te", 20.0).put("hu", 50)).getInt("id");
	}

	/** A rule at the gateway: temperature below the trigger (°C), to the receivers. */
	JSONObject rule(int sensor, double trigger, int... receivers) throws Exception {
		JSONArray ids = new JSONArray();
		for (int r : receivers) ids.put(r);
		JSONObject rule = new JSONObject().put("id", 50 + standIns.gateway.rules().length()).put("sensor_type", "thermometer").put("sensor_id", sensor).put("event", 10)
				.put("trigger", trigger).put("receivers", ids).put("sound_id", 0).put("active", "yes").put("startTime", "00:00").put("endTime", "23:59")
				.put("days", new JSONArray("[0,1,2,3,4,5,6]")).put("actions", new JSONArray());
		standIns.gateway.rules().put(rule);
		return rule;
	}

	/** This phone registered at the gateway as the receiver named. */
	int registered(String name) throws Exception {
		JSONObject r = new JSONObject().put("id", 90 + standIns.gateway.receivers().length()).put("name", "android").put("type", name).put("target", "gcm_token");
		standIns.gateway.receivers().put(r);
		app.getSharedPreferences("nl.daldevio.android.notification." + standIns.gateway.serial, 0).edit().putInt("id", r.getInt("id")).putString("name", name).commit();
		return r.getInt("id");
	}

	/** The app started on the entry, its initialization done. */
	MainActivity open(MenuEntry entry) throws Exception {
		MainActivity activity = start(entry);
		waitUntil("the start", () -> activity.getInitState() == InitializationState.Done);
		settle();
		return activity;
	}

	static String shown(Activity activity) {
		return shownTexts(activity.getWindow().getDecorView());
	}

	/** The list in the view that shows the text (depth first). */
	static ListView list(View view, String text) {
		if (view instanceof ListView && shownTexts(view).contains(text)) return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** Presses the list row that shows the text. */
	static void pressRow(Activity activity, String text) {
		pressRow(activity.getWindow().getDecorView(), text);
	}

	/** Presses the row that shows the text in the list of the view (a screen or a dialog). */
	static void pressRow(View root, String text) {
		ListView list = list(root, text);
		for (int i = 0; list != null && i < list.getChildCount(); i++)
			if (shownTexts(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				if (list.getChildAt(i).hasOnClickListeners()) list.getChildAt(i).performClick();
				else list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no row " + text);
	}

	/** Presses the row that shows the text in the open dialog. */
	static void pressInDialog(String text) {
		pressRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Picks the item of the contextual action bar, as from its buttons or its overflow. */
	static void pickAction(Activity activity, int id) {
		android.widget.ActionMenuView menu = find(activity.getWindow().getDecorView(), android.widget.ActionMenuView.class, "com.android.internal.widget.ActionBarContextView");
		if (!menu.getMenu().performIdentifierAction(id, 0)) throw new AssertionError("no action " + activity.getResources().getResourceEntryName(id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of the type inside a view whose class has the name (depth first). */
	static <T extends View> T find(View view, Class<T> type, String within) {
		if (within == null && type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, view.getClass().getName().equals(within) ? null : within);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * The activity the app started last, created and shown; the gateway answers once it is shown, as on a phone,
	 * where the start runs in one step of the main thread.
	 */
	@SuppressWarnings("unchecked")
	Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		synchronized (standIns.gateway) {
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		}
	}

	/** Presses the preference with the key (or the title) in the screen's preference list. */
	static void pressPreference(Activity activity, String key) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof Preference && (key.equals(((Preference) list.getItemAtPosition(i)).getKey())
					|| key.equals(String.valueOf(((Preference) list.getItemAtPosition(i)).getTitle())))) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no preference " + key);
	}

	/** Turns the number picker of the open dialog to the value, as a user's swipe ends there. */
	static void turn(int pickerId, int value) throws Exception {
		NumberPicker picker = (NumberPicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(pickerId);
		Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		set.setAccessible(true);
		set.invoke(picker, value, true);
	}

	/** Hands the result of the finished activity to the one that started it, as the system does. */
	void returnFrom(Activity done, Activity to) {
		shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Presses the button of the open dialog. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
