package nl.daldevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The notifications list: the rules by receiver, removed, this phone added and dropped, the list kept up to date. */
public class ListTest extends NotificationTest {

	@Test
	public void rulesAreListedAsMineAndForOthers() throws Exception {
		int te = thermometer("Garden");
		int me = registered("Pixel");
		// Receiver 7 is not this phone, since registered ids start at 90, so this rule is listed
		// for others.
		rule(te, -2.5, 7).put("active", "no");
		rule(te, 5.0, me);
		MainActivity activity = open(MenuEntry.Notifications);
		String shown = shown(activity);
		assertTrue(shown, shown.contains("My notifications\nGarden\nTemperature below 5,0 °C\nEvery day\nNotifications for others\nGarden\nTemperature below -2,5 °C"));
		// an inactive rule is greyed
		ListView list = list(activity.getWindow().getDecorView(), "-2,5");
		// Going by the shown order, child 1 is this phone's rule and child 3 is the inactive rule
		// of the other group, with each group led by its header.
		assertFalse(((TextView) ((ViewGroup) list.getChildAt(3)).findViewById(R.id.row_basic_text)).isEnabled());
		assertTrue(((TextView) ((ViewGroup) list.getChildAt(1)).findViewById(R.id.row_basic_text)).isEnabled());
	}

	@Test
	public void deletedRuleLeavesTheList() throws Exception {
		JSONObject rule = rule(thermometer("Garden"), 5.0, registered("Pixel"));
		MainActivity activity = open(MenuEntry.Notifications);
		pressRow(activity, "below 5,0");
		pickAction(activity, R.id.menu_delete);
		ShadowAlertDialog confirmation = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Remove notification\nRemove the notification?", confirmation.getTitle() + "\n" + confirmation.getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		waitUntil("the list", () -> shown(activity).contains("No notifications"));
		assertTrue(standIns.gateway.log.contains("nf/remove/" + rule.getInt("id")));
		assertEquals(0, standIns.gateway.rules().length());
	}

	/** The screen turns while a removal runs: the removal ends, and the screen it was started from is left alone. */
	@Test
	public void ruleRemovedWhileTheScreenTurns() throws Exception {
		rule(thermometer("Garden"), 5.0, registered("Pixel"));
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("nl.daldevio.menu.item", MenuEntry.Notifications)).setup();
		// Built by hand rather than through open(), so the controller is kept for the recreate()
		// call below.
		waitUntil("the start", () -> screen.get().getInitState() == InitializationState.Done);
		settle();
		pressRow(screen.get(), "below 5,0");
		pickAction(screen.get(), R.id.menu_delete);
		// The confirm button is clicked directly, without the idle that answer() runs, and only
		// one main-thread task follows, so the screen is rebuilt before the removal has finished.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		screen.recreate();
		waitUntil("the rule removed", () -> standIns.gateway.rules().length() == 0);
		settle();
	}

	@Test
	public void thisPhoneIsAddedToARuleAndDropped() throws Exception {
		int me = registered("Pixel");
		JSONObject rule = rule(thermometer("Garden"), -2.5, 7);
		MainActivity activity = open(MenuEntry.Notifications);
		pressRow(activity, "below -2,5");
		pickAction(activity, R.id.menu_add_me);
		waitUntil("the list", () -> shown(activity).startsWith("My notifications\nGarden"));
		// This phone's id is appended after receiver 7, and the trigger is sent back unchanged.
		assertEquals("[7," + me + "]", rule.getJSONArray("receivers").toString());
		assertEquals(-2.5, rule.getDouble("trigger"), 0.001);
		pressRow(activity, "below -2,5");
		pickAction(activity, R.id.menu_remove_me);
		waitUntil("the list", () -> shown(activity).contains("Notifications for others\nGarden"));
		assertEquals("[7]", rule.getJSONArray("receivers").toString());
	}

	@Test
	public void listFollowsTheSyncedRules() throws Exception {
		int te = thermometer("Garden");
		MainActivity activity = open(MenuEntry.Notifications);
		// Added after the screen loaded, so the list does not show it until the steps below.
		rule(te, 5.0, 7);
		// the syncer stores the fresh rules and tells the screens
		DaldeVioApplication daldevio = DaldeVioApplication.getInstance();
		daldevio.setNotifications(new NotificationListRequest(daldevio.getConnection()).performGet().getNotifications());
		daldevio.sendBroadcast(new Intent("nl.daldevio.android.NOTIFICATIONS_UPDATED"));
		waitUntil("the list", () -> shown(activity).contains("Temperature below 5,0 °C"));
	}
}
