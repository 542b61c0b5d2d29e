/*
 * Exercises the shared-weather home screen: its map of station places, the message shown instead
 * of the map when sharing is off at the gateway or OpenGL ES 2 is missing, pin clicks that open a
 * station or a place's list, and the featured-list chooser with its temperature and wind labels.
 * openMap stores the started MainActivity in the activity field and returns the visible markers,
 * so tests that use it read the map fragment from that field afterwards. Markers are found by
 * exact latitude, and label widths are checked against text measured with a default Paint.
 */
package nl.daldevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.weather.favorite.FavoritesActivity;
import nl.daldevio.android.weather.map.WeatherMapFragment;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics lets Paint measure real text and lets marker icons carry real bitmaps, which the
 * width checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends WeatherTest {

	private MainActivity activity;

	/** The shared-weather home once the app has learnt that the own station is shared; the map's visible markers. */
	private List<Marker> openMap() throws Exception {
		// Kept in the field because callers look up the map fragment and the started activities
		// through it.
		activity = start(null);
		waitUntil("the map", () -> activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment) instanceof WeatherMapFragment);
		pass(200);
		GoogleMap map = ((WeatherMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		// The first non-empty set of visible markers ends the wait; the list is then read again,
		// so markers that became visible in between are included.
		waitUntil("the markers", () -> pass(50) && !visible(map).isEmpty());
		return visible(map);
	}

	private static List<Marker> visible(GoogleMap map) {
		List<Marker> shown = new ArrayList<Marker>();
		// A null map yields an empty list, which keeps the wait polling until the map exists.
		if (map != null) for (Marker m : map.getMarkers()) if (m.isVisible()) shown.add(m);
		return shown;
	}

	private static Marker at(List<Marker> markers, double lat) {
		// Exact double comparison, so the latitude must match the station's as given; the first
		// match wins and null means none.
		for (Marker m : markers) if (m.getPosition().latitude == lat) return m;
		return null;
	}

	/** With sharing off at the gateway the home screen asks to enable it and shows no map. */
	@Test
	public void homeAsksToEnableSharingWhileTheOwnStationIsNotShared() throws Exception {
		ownStation();
		// Sharing "no" in the gateway's weather settings is what should make the home screen ask
		// to enable it.
		standIns.gateway.weather().put("sharing", "no");
		MainActivity activity = start(null);
		waitUntil("the settings", () -> standIns.gateway.log.contains("wea/get"));
		pass(100);
		String shown = shownTexts(activity.getWindow().getDecorView());
		assertTrue(shown, shown.contains(activity.getString(R.string.pesf_please_enable_sharing)));
		assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment) instanceof WeatherMapFragment);
	}

	/** Without OpenGL ES 2 the home screen says the map needs it, whatever the sharing. */
	@Test
	public void homeExplainsTheMissingOpenGl() throws Exception {
		ownStation();
		ConfigurationInfo gl = new ConfigurationInfo();
		// reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower,
		// so this reports OpenGL ES 1.1, below the required 2.
		gl.reqGlEsVersion = 0x00010001;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		MainActivity activity = start(null);
		waitUntil("the settings", () -> pass(50) && standIns.gateway.log.contains("wea/get"));
		String shown = shownTexts(activity.getWindow().getDecorView());
		assertTrue(shown, shown.contains(activity.getString(R.string.sw_messagefragment_opengl2_required)));
		assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment) instanceof WeatherMapFragment);
	}

	/** The map appears once sharing is known; places as pins, near ones clustered; a pin opens its station or the place's list, whose rows open their own stations. */
	@Test
	public void mapShowsThePlacesAndAPinOpensItsStations() throws Exception {
		int home = ownStation().getInt("id");
		JSONObject dom = standIns.weather.addStation("Dom", "Utrecht", "NL", 52.09, 5.12, 17.0).put("score", 2);
		// Dom gets the own station's id as its place, so both share the Utrecht pin; with North
		// and Port clustered and South alone this gives the three markers checked below.
		dom.getJSONObject("place").put("place_id", home);
		standIns.weather.addStation("North", "Groningen", "NL", 53.22, 6.57, 12.0);
		standIns.weather.addStation("Port", "Delfzijl", "NL", 53.26, 6.65, 11.0);
		standIns.weather.addStation("South", "Maastricht", "NL", 50.85, 5.69, 21.0).getInt("id");
		List<Marker> markers = openMap();
		assertEquals(3, markers.size());
		// Which of the two clustered stations gives the cluster its position is not fixed, so
		// either latitude is accepted.
		Marker north = at(markers, 53.22) != null ? at(markers, 53.22) : at(markers, 53.26);
		assertNotNull(north.getIcon().getBitmap());

		GoogleMap map = ((WeatherMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		map.clickMarker(north);
		// A cluster pin starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		map.clickMarker(at(markers, 50.85));
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeatherStationDetailActivity.class.getName(), details.getComponent().getClassName());
		map.clickMarker(at(markers, 52.09));
		// Dom's pin stands for a place with two stations, so it opens the place's list rather than
		// a station.
		Activity list = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		waitUntil("the place's stations", () -> shownTexts(list.getWindow().getDecorView()).contains("Dom"));
		String stations = shownTexts(list.getWindow().getDecorView());
		// (?s) lets the dot match line breaks; Dom, with score 2, must be under Top stations and
		// Home under Other stations.
		assertTrue(stations, stations.matches("(?s).*Top stations\n.*Dom.*Other stations\n.*Home.*"));
		ListView rows = list((FavoritesActivity) list);
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		// Row 1 must open Dom, checked through the station id extra of the started intent.
		assertEquals(dom.getInt("id"), shadowOf(list).getNextStartedActivity().getIntExtra("nl.daldevio.android.sharedweather.weatherstationdetail.stationid", 0));
		// The intent kept from the single-station pin at 50.85 is opened last.
		Activity station = Robolectric.buildActivity(WeatherStationDetailActivity.class, details).setup().get();
		waitUntil("the station", () -> shownTexts(station.getWindow().getDecorView()).contains("MAASTRICHT"));
	}

	/** A featured list from the chooser shows its stations labelled with temperatures; the wind button relabels them. */
	@Test
	public void featuredListShowsItsStationsWithTheChosenLayer() throws Exception {
		ownStation();
		int coast = standIns.weather.addStation("Beach", "Zandvoort", "NL", 52.37, 4.53, 14.0).getInt("id");
		standIns.weather.listNames.put(7, "Coast");
		standIns.weather.lists.put(7, java.util.Arrays.asList(coast));
		openMap();
		shadowOf(activity).clickMenuItem(R.id.menu_featured);
		waitUntil("the chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 1 of the chooser must be the list stored under 7 in listNames.
		assertEquals("Coast", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1).toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		GoogleMap map = ((WeatherMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		waitUntil("the list's labels", () -> visible(map).size() == 1 && visible(map).get(0).getIcon().getBitmap() != null);
		assertEquals("Coast", activity.getTitle().toString());
		// The icon's width is expected to equal labelWidth of its text, here the beach's
		// temperature.
		assertEquals(labelWidth("14.0 °C"), visible(map).get(0).getIcon().getBitmap().getWidth());
		activity.findViewById(R.id.button_menu_wind).performClick();
		// The wind button relabels the same marker with a wind value, so its width must follow the
		// new text.
		assertEquals(labelWidth("12.0 km/h"), visible(map).get(0).getIcon().getBitmap().getWidth());
	}

	/**
	 * Measures the text's bounds with a default Paint and doubles their width, the width a label
	 * icon is expected to have.
	 */
	private static int labelWidth(String text) {
		Rect bounds = new Rect();
		new Paint().getTextBounds(text, 0, text.length(), bounds);
		return 2 * bounds.width();
	}
}
