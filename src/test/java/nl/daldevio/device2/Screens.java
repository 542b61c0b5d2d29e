package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.daldevio.AppTest;
import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.device.DeviceListAdapter2;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.graph.JSGraphInterface;
import nl.daldevio.android.list.rows.GraphRow;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on this area's screens: rows, preferences and dialogs pressed, activities followed. */
abstract class Screens extends AppTest {

	/** Presses (or long-presses) the row of the first device of the type. */
	static void clickDevice(ListView list, DeviceType type, boolean longPress) throws InterruptedException {
		waitUntil("a row of " + type, () -> position(list, type) >= 0);
		if (longPress) longClickRow(list, position(list, type));
		else clickRow(list, position(list, type));
	}

	private static int position(ListView list, DeviceType type) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof DeviceProvider && ((DeviceProvider) list.getAdapter().getItem(i)).getDevice().getType() == type) return i;
		return -1;
	}

	/** The texts the view holds, shown or not yet laid out, one a line. */
	static String viewTexts(View view) {
		StringBuilder out = new StringBuilder();
		texts(view, out);
		return out.toString();
	}

	/** Lets the app's queued requests end while the stand-ins still answer, so none reaches the next test. */
	@After
	public void drainRequests() throws InterruptedException {
		int seen;
		do {
			seen = standIns.gateway.log.size();
			AtomicBoolean done = new AtomicBoolean();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			waitUntil("the queued requests", done::get);
			settle();
		} while (seen != standIns.gateway.log.size());
	}

	/** The entry chosen again once the app has loaded its devices, as a user picks it from the menu. */
	MainActivity startLoaded(MenuEntry entry) throws Exception {
		MainActivity activity = start(entry);
		waitUntil("the app loaded", () -> activity.getInitTask().getStatus() == AsyncTask.Status.FINISHED);
		activity.selectMenuItem(entry, null, true);
		settle();
		return activity;
	}

	static void longClickRow(ListView list, int position) throws InterruptedException {
		waitUntil("row " + position, () -> list.getAdapter().getCount() > position);
		ListAdapter adapter = list.getAdapter();
		list.getOnItemLongClickListener().onItemLongClick(list, adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** Picks the entry at the index in the list that the preference opens. */
	static void choose(Fragment fragment, String key, int index) throws InterruptedException {
		clickPreference(fragment, key);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		choices.performItemClick(choices.getAdapter().getView(index, null, choices), index, index);
		settle();
	}

	/** Presses the row of the kind on the add screen (MenuEntry.AddSensor) and follows it. */
	DeviceAddActivity addRow(FragmentActivity activity, DeviceType type) throws InterruptedException {
		ListView kinds = list(content(activity));
		DeviceListAdapter2 adapter = (DeviceListAdapter2) kinds.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getDeviceType(i) == type) {
				clickRow(kinds, i);
				return next(activity, DeviceAddActivity.class);
			}
		throw new AssertionError("no row " + type);
	}

	static void save(FragmentActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_save);
	}

	/** The edit screen's delete, confirmed. */
	static void remove(FragmentActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Presses the details' "View graphs" row. */
	DeviceGraphActivity openGraphs(FragmentActivity details) throws InterruptedException {
		ListView rows = list(content(details));
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getAdapter().getItem(i) instanceof GraphRow) clickRow(rows, i);
		return next(details, DeviceGraphActivity.class);
	}

	/** The data the page of the interval reads through the hwgraph bridge, once it is there. */
	static String graphData(FragmentActivity activity, String interval) {
		JSGraphInterface bridge = null;
		for (WebView page : pages(activity.getWindow().getDecorView()))
			if (interval.equals(page.getTag())) bridge = (JSGraphInterface) shadowOf(page).getJavascriptInterface("hwgraph");
		return bridge != null && bridge.isGraphDataAvailable(interval) ? bridge.getGraphData(interval) : null;
	}

	/** The last value in a page's graph data: of its one series, or of the series at the index. */
	static double lastValue(String data, int series) throws JSONException {
		JSONArray all = new JSONArray(data);
		JSONArray points = all.getJSONArray(0).get(0) instanceof JSONArray ? all.getJSONArray(series) : all;
		return points.getJSONArray(points.length() - 1).getDouble(1);
	}

	/** The texts of the list's rows, one a line. */
	static String rowTexts(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
	}

	static List<WebView> pages(View view) {
		List<WebView> found = new ArrayList<WebView>();
		if (view instanceof WebView) found.add((WebView) view);
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(pages(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	/** The activity the given one started, created as the system creates it; the gateway answers once it shows, as over a network. */
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		synchronized (standIns.gateway) {
			return Robolectric.buildActivity(type, intent).setup().get();
		}
	}
}
