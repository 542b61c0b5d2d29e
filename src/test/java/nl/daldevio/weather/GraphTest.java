/*
 * Drives the favourites list into a station's detail activity and, from its wind block, into the
 * graph activity, then reads the day graph's data straight from the JavaScript bridge of the
 * WebView tagged "day". The station record in standIns.weather is changed between opening the
 * station and opening the graphs, so the graph's first and last points come from different
 * readings. A task held by a latch on AsyncTask.SERIAL_EXECUTOR keeps background results from
 * landing while the graph activity is still being set up. Both helpers walk the view tree depth
 * first and return null until they find a match, so they can be polled.
 */
package nl.daldevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.graph.JSGraphInterface;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.weather.graph.DeviceWeatherGraphActivity;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GraphTest extends WeatherTest {

	/** A station's wind block opens its graphs, drawn from the station's readings up to the current one, with the unit km/h. */
	@Test
	public void windBlockOpensTheWindGraphsWithTheirUnit() throws Exception {
		ownStation();
		JSONObject dune = standIns.weather.addStation("Dune", "Haarlem", "NL", 52.38, 4.64, 15.5);
		int id = dune.getInt("id");
		// The favourites preference holds a JSON object with an "ids" array, so this makes Dune
		// the only favourite and the first row of the list.
		app.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).edit().putString("json", "{\"ids\":[" + id + "]}").commit();
		MainActivity activity = start(MenuEntry.Favorites);
		waitUntil("the start", () -> standIns.gateway.log.contains("wea/get"));
		waitUntil("the favourite", () -> list(activity).getChildCount() > 0);
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		Activity station = Robolectric.buildActivity(WeatherStationDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		waitUntil("the station", () -> find(station.getWindow().getDecorView(), "W 12.0 km/h") != null);
		synchronized (standIns.weather) {
			// Changed only after the station screen has shown 12.0, so the graph request made
			// later sees 17.3 as the latest reading while 12.0 stays the earliest.
			dune.getJSONArray("windmeters").getJSONObject(0).put("wind_speed", 17.3);
		}
		((View) find(station.getWindow().getDecorView(), "W 12.0 km/h").getParent()).performClick();
		Intent next = shadowOf(station).getNextStartedActivity();
		// on a phone no result arrives between the steps of an activity's start; here the main thread runs between them
		CountDownLatch started = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time, so any AsyncTask queued during setup() waits
		// behind this one until the latch is released after setup returns.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { started.await(); } catch (InterruptedException e) { } });
		Activity graphs = Robolectric.buildActivity(DeviceWeatherGraphActivity.class, next).setup().get();
		started.countDown();
		waitUntil("the graph request", () -> standIns.weather.log.toString().contains("graphs.php"));
		// graphData stays null until the bridge reports the day's data available, so the wait
		// polls it.
		waitUntil("the day graph", () -> pass(50) && graphData(graphs.getWindow().getDecorView(), "day") != null);
		String day = graphData(graphs.getWindow().getDecorView(), "day");
		// The day data is a JSON array whose last element is the unit string and whose first
		// element holds the speed points as [x, value] pairs.
		assertTrue(day, day.endsWith(", \"km/h\"]"));
		JSONArray speeds = new JSONArray(day).getJSONArray(0);
		assertEquals(12.0, speeds.getJSONArray(0).getDouble(1), 0);
		assertEquals(17.3, speeds.getJSONArray(speeds.length() - 1).getDouble(1), 0);
		String asked = standIns.weather.log.get(standIns.weather.log.size() - 1);
		// The newest logged request must be the graph request for this station's wind sensor.
		assertTrue(asked, asked.contains("sensortype=wi") && asked.contains("weatherstationid=" + id) && asked.contains("sensorid=2"));
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given text exactly; null
	 * when none matches.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The data the page of the interval reads through the hwgraph bridge, once it is there. */
	private static String graphData(View view, String interval) {
		// Only a WebView whose tag equals the interval counts; its "hwgraph" bridge yields data
		// only once isGraphDataAvailable is true, and otherwise null lets the search go on.
		if (view instanceof WebView && interval.equals(view.getTag())) {
			JSGraphInterface bridge = (JSGraphInterface) shadowOf((WebView) view).getJavascriptInterface("hwgraph");
			return bridge != null && bridge.isGraphDataAvailable(interval) ? bridge.getGraphData(interval) : null;
		}
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			String data = graphData(((ViewGroup) view).getChildAt(i), interval);
			if (data != null) return data;
		}
		return null;
	}
}
