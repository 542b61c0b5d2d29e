/*
 * Covers the station detail screen as reached from the feed, the favourites list, the feed's edit
 * item and a two-pane layout. The feed is checked for its order and decoded messages; the detail
 * screen for its sensor texts, its pager page, the favourite star and the day or night icon; the
 * own station's message for its way to the gateway. The last test switches screen-size qualifiers
 * and recreates MainActivity, so a detail screen or place list shown in the secondary pane must be
 * restarted as its own activity. details asserts that an intent targets the detail activity before
 * building it.
 */
package nl.daldevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.Calendar;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.weather.data.SunTimes;
import nl.daldevio.android.weather.favorite.FavoritesActivity;
import nl.daldevio.android.weather.map.WeatherMapFragment;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class StationTest extends WeatherTest {

	/**
	 * Checking the target class first makes a wrong screen fail here rather than in a later wait.
	 */
	private static Activity details(Intent intent) {
		assertEquals(WeatherStationDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WeatherStationDetailActivity.class, intent).setup().get();
	}

	/** The feed lists the messages newest first; a row opens its station's sensors, forecast and message. */
	@Test
	public void feedListsTheMessagesNewestFirstAndARowOpensItsStation() throws Exception {
		ownStation();
		// Messages are stored percent-encoded and must show decoded, e.g. "Old%20news" as "Old
		// news".
		standIns.weather.addStation("Dune", "Haarlem", "NL", 52.38, 4.64, 15.5).put("message", "Old%20news").put("message_last_update", "2026-01-01 10:00:00");
		int polder = standIns.weather.addStation("Polder", "Lelystad", "NL", 52.52, 5.47, 13.0).put("message", "Windy%20today").getInt("id");
		MainActivity activity = start(MenuEntry.UpdateFeed);
		ListView list = list(activity);
		waitUntil("the feed", () -> shownTexts(list).contains("Old news"));
		String feed = shownTexts(list);
		assertTrue(feed, feed.indexOf("Windy today") < feed.indexOf("Old news"));
		// Row 0 holds Polder's message, so its detail screen must name LELYSTAD.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity station = details(shadowOf(activity).getNextStartedActivity());
		waitUntil("the station", () -> shownTexts(station.getWindow().getDecorView()).contains("LELYSTAD"));
		String shown = shownTexts(station.getWindow().getDecorView());
		// Each reading follows a one-character line, in the order pressure, wind, UV, rain and
		// temperature, and then TODAY begins.
		assertTrue(shown, shown.contains("LELYSTAD\nSUNNY\nWindy today\n") && shown.contains("|\n1015 mbar\nk\nW 12.0 km/h\nv\n2.0 UVI\n{\n0.5 mm\n+\n13.0 °C\nTODAY"));
		// The pager must open on page 1, not 0.
		assertEquals(1, ((ViewPager) station.findViewById(R.id.wsd_pager)).getCurrentItem());
		CheckBox star = (CheckBox) station.findViewById(R.id.fav_det_favicon);
		star.performClick();
		// The star adds the station's id to the favourites JSON in shared preferences; a second
		// click removes it, leaving an empty array.
		assertEquals("{\"ids\":[" + polder + "]}", favourites());
		star.performClick();
		assertEquals("{\"ids\":[]}", favourites());
	}

	private String favourites() {
		// Empty string when no favourites have been stored yet.
		return app.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).getString("json", "");
	}

	/** The feed's edit item opens the own station's message; the text typed is sent to the gateway and posted; the feed then has it, and the station the gateway's readings. */
	@Test
	public void ownStationsMessageIsEditedAndSent() throws Exception {
		ownStation();
		int garden = standIns.gateway.addDevice("te", new JSONObject().put("name", "Garden").put("favorite", "no").put("channel", 1).put("te", 16.3).put("hu", 72)).getInt("id");
		int attic = standIns.gateway.addDevice("te", new JSONObject().put("name", "Attic").put("favorite", "no").put("channel", 2).put("te", 24.7).put("hu", 40)).getInt("id");
		// A wind speed of 2.5 is expected below as 9.0 km/h, 2.5 × 3.6.
		standIns.gateway.addDevice("wi", new JSONObject().put("name", "Mast").put("favorite", "no").put("unit", 1).put("ws", 2.5).put("gu", 4.0).put("wc", 15.0).put("dir", "NE 45"));
		standIns.gateway.addDevice("uv", new JSONObject().put("name", "Sun").put("favorite", "no").put("uv", 4.5));
		standIns.gateway.addDevice("ra", new JSONObject().put("name", "Gauge").put("favorite", "no").put("mm", 1.8).put("3h", 0.2));
		// Attic is listed before garden, and the detail screen must show their temperatures in
		// that order, 24.7 then 16.3; garden as outdoor thermometer also gives the large reading.
		standIns.gateway.weather().put("shared_thermometers", new JSONArray().put(attic).put(garden)).put("outside_thermometer", garden);
		MainActivity activity = start(MenuEntry.UpdateFeed);
		// The edit item needs the own station's id, so the test waits until SelectedStation has
		// one.
		waitUntil("the own station's id", () -> SelectedStation.getStationId() != null);
		shadowOf(activity).clickMenuItem(R.id.menu_edit_feed);
		Activity station = details(shadowOf(activity).getNextStartedActivity());
		waitUntil("the message dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Sunny and warm");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the post", () -> standIns.gateway.log.contains("wea/post"));
		// Once wea/post is logged, the message must already have been sent with its spaces
		// percent-encoded.
		assertTrue(standIns.gateway.log.toString(), standIns.gateway.log.contains("wea/msg/Sunny%20and%20warm"));
		assertTrue(shownTexts(station.getWindow().getDecorView()).contains("Sunny and warm"));
		// The own station shows no favourite star.
		assertEquals(View.GONE, station.findViewById(R.id.fav_det_favicon).getVisibility());
		activity.selectMenuItem(MenuEntry.UpdateFeed, null, true);
		waitUntil("the message in the feed", () -> shownTexts(list(activity)).contains("Sunny and warm"));
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		Activity own = details(shadowOf(activity).getNextStartedActivity());
		waitUntil("the own station", () -> shownTexts(own.getWindow().getDecorView()).contains("UTRECHT"));
		String shown = shownTexts(own.getWindow().getDecorView());
		// The outdoor 16.3 is split over two lines, whole part and decimals, above the place name.
		assertTrue(shown, shown.contains("16\n.3\n°C\nUTRECHT\n") && shown.contains("k\nNE 9.0 km/h\nv\n4.5 UVI\n{\n1.8 mm\n+\n24.7 °C\n+\n16.3 °C\n"));
	}

	/** The sun times fetched from the gateway, not the clock's fixed hours, choose the day or night icon. */
	@Test
	public void sunTimesChooseTheDayOrNightIcon() throws Exception {
		// Fixed hours count as day from 6:00 up to, but not including, 22:00 local time.
		boolean fixedHoursSayDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 22;
		// True when day of year plus 10 lies between about 91 and 274, where the cosine is
		// negative: day 172 gives 182 × 2π/365 ≈ π and a cosine near −1, day 1 gives 11 and a
		// cosine near 1.
		boolean northernSummer = Math.cos(2 * Math.PI / 365 * (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 10)) < 0;
		// a pole in its polar night when the fixed hours say day, in its midnight sun when they say night
		ownStation();
		// Equal flags choose the south pole, unequal ones the north: by day in northern summer
		// both are true, so −89.99, the south pole in its winter.
		standIns.gateway.weather().put("lat", fixedHoursSayDay == northernSummer ? "-89.99" : "89.99");
		int id = standIns.weather.addStation("Dune", "Haarlem", "NL", 52.38, 4.64, 15.5).getInt("id");
		app.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).edit().putString("json", "{\"ids\":[" + id + "]}").commit();
		MainActivity activity = start(MenuEntry.Favorites);
		waitUntil("the start", () -> standIns.gateway.log.contains("wea/get"));
		// Sun times count as fetched once SunTimes reports a non-zero last update.
		waitUntil("the sun times", () -> SunTimes.getLastUpdated() != 0 && list(activity).getChildCount() > 0);
		list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
		Activity station = details(shadowOf(activity).getNextStartedActivity());
		waitUntil("the station", () -> shownTexts(station.getWindow().getDecorView()).contains("HAARLEM"));
		// The expected glyph flips with the fixed hours, so it holds only when the sun times,
		// which contradict them, decide the icon.
		assertEquals(fixedHoursSayDay ? "/" : "v", ((TextView) station.findViewById(R.id.fav_det_cloudiness)).getText().toString());
	}

	/** Details or a place's list shown in the secondary pane are handed to the feed or the map when the layout loses that pane, and open on their own. */
	@Test
	@Config(qualifiers = "large")
	public void detailsInTheSecondPaneAreHandedBackWhenThePaneGoes() throws Exception {
		int home = ownStation().getInt("id");
		standIns.weather.addStation("Dom", "Utrecht", "NL", 52.09, 5.12, 17.0).getJSONObject("place").put("place_id", home);
		standIns.weather.addStation("Dune", "Haarlem", "NL", 52.38, 4.64, 15.5).put("message", "Hi");
		// The class runs under the "large" qualifier, which gives MainActivity the secondary pane
		// used here.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("nl.daldevio.menu.item", MenuEntry.UpdateFeed)).setup();
		waitUntil("the feed", () -> shownTexts(list(controller.get())).contains("Hi"));
		list(controller.get()).performItemClick(list(controller.get()).getChildAt(0), 0, 0);
		waitUntil("the station in the second pane", () -> shownTexts(controller.get().findViewById(R.id.secondary_frame)).contains("HAARLEM"));
		// Switching to "normal" and recreating removes the pane; the station shown there must then
		// be started as its own detail activity.
		RuntimeEnvironment.setQualifiers("normal");
		controller.recreate();
		settle();
		Activity station = details(shadowOf(controller.get()).getNextStartedActivity());
		waitUntil("the station on its own", () -> shownTexts(station.getWindow().getDecorView()).contains("HAARLEM"));
		pass(200);
		RuntimeEnvironment.setQualifiers("large");
		controller.recreate();
		controller.get().selectMenuItem(MenuEntry.SharedWeather, null, false);
		// clickPin returns false until the pin can be tapped, so the wait retries.
		waitUntil("the place's pin", () -> pass(50) && clickPin(controller.get(), 52.09));
		waitUntil("the place's list in the second pane", () -> shownTexts(controller.get().findViewById(R.id.secondary_frame)).contains("Dom"));
		RuntimeEnvironment.setQualifiers("normal");
		controller.recreate();
		settle();
		// The place's list, handed back in the same way, must come as a FavoritesActivity intent.
		Intent place = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(FavoritesActivity.class.getName(), place.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(FavoritesActivity.class, place).setup().get();
		waitUntil("the place's list on its own", () -> shownTexts(list.getWindow().getDecorView()).contains("Dom"));
	}

	/** Taps the map's visible pin at the latitude, once the map shows it. */
	private static boolean clickPin(MainActivity activity, double lat) {
		// Returns false while the map fragment or its map is missing or no visible pin has the
		// latitude, so it can be polled; once a pin is found and clicked it returns true whatever
		// clickMarker returns.
		Object map = activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
		if (!(map instanceof WeatherMapFragment) || ((WeatherMapFragment) map).getMap() == null) return false;
		for (Marker pin : ((WeatherMapFragment) map).getMap().getMarkers())
			if (pin.isVisible() && pin.getPosition().latitude == lat) return ((WeatherMapFragment) map).getMap().clickMarker(pin) || true;
		return false;
	}
}
