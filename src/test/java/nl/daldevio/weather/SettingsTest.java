/*
 * Opens the shared-weather settings from the side menu and drives their preferences through
 * dialogs: the name, the sharing switch, the shared and outdoor thermometers, and a location
 * picked from places near the phone's position. Saving either lists what is missing, sending
 * nothing, or sends the settings to the gateway in order and selects the own station, which the
 * map and the detail screen then show. Preferences are found by key in the list of the fragment in
 * the content frame, and UI actions are followed by settleMain before results are read. The
 * activity field is set by openSettings and read by every helper after it.
 */
package nl.daldevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceListFragment;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.menu.MenuItemRow;
import nl.daldevio.android.weather.map.WeatherMapFragment;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.android.weather.station.WeatherStationDetailActivity;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends WeatherTest {

	/**
	 * Set by openSettings; preference, press, name and ownPin all read it, so openSettings must
	 * run first.
	 */
	private MainActivity activity;

	/**
	 * Scans the adapter of the content fragment's list for a Preference with the key; an
	 * AssertionError ends the test when none is there.
	 */
	private Preference preference(String key) {
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) return (Preference) list.getAdapter().getItem(i);
		throw new AssertionError("no preference " + key);
	}

	private void press(String key) {
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(android.R.id.list);
		// Rows are matched by identity with the Preference found for the key, and the row's view
		// comes from the adapter because performItemClick needs one.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == preference(key)) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		settleMain();
	}

	/**
	 * Calls pass with zero after a UI action, before its effects are checked.
	 */
	private static void settleMain() {
		pass(0);
	}

	/** Without thermometers, saving lists what is missing and sends nothing; the thermometer choice offers to add one. */
	@Test
	public void withoutThermometersSavingListsWhatIsMissingAndAThermometerCanBeAdded() throws Exception {
		openSettings();
		name("Home");
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		settleMain();
		// The message starts with a line break and lists the three missing items in this order,
		// one per line.
		assertEquals("\n" + activity.getString(R.string.you_have_not_selected_any_thermometers_to_share) + "\n" + activity.getString(R.string.you_have_not_selected_an_outdoor_thermometer)
				+ "\n" + activity.getString(R.string.your_outdoor_thermometer_not_shared),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No wea/conf request may be logged, so nothing was configured at the gateway.
		assertTrue(standIns.gateway.log.toString(), !standIns.gateway.log.toString().contains("wea/conf"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		press("sharedWeatherThermometer");
		// Accepting the thermometer dialog's offer must switch the content frame to the device
		// list, where a thermometer can be added.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settleMain();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DeviceListFragment);
	}

	private void openSettings() throws Exception {
		activity = start(null);
		waitUntil("the start", () -> standIns.gateway.log.contains("wea/get"));
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (menu.getAdapter().getItem(i) instanceof MenuItemRow && ((MenuItemRow) menu.getAdapter().getItem(i)).getMenuItem() == MenuEntry.SharedWeatherSettings)
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
		// lastIndexOf exceeds indexOf only once wea/get has been logged at least twice, so this
		// waits for the settings screen's own fetch after the one at start.
		waitUntil("the settings", () -> standIns.gateway.log.lastIndexOf("wea/get") > standIns.gateway.log.indexOf("wea/get"));
		settle();
	}

	private void name(String name) {
		press("sharedWeatherName");
		// The name dialog's text field carries the platform id android.R.id.edit.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settleMain();
	}

	/** Name, sharing, thermometers and location from the phone's position; saving sends them and selects the own station, which the map then shows with the gateway's values. */
	@Test
	public void settingsAreSavedToTheGatewayAndSelectTheOwnStation() throws Exception {
		// Garden is the only thermometer, so item 0 in both thermometer dialogs picks it.
		int garden = standIns.gateway.addDevice("te", new JSONObject().put("name", "Garden").put("favorite", "no").put("channel", 2).put("te", 21.5)).getInt("id");
		standIns.weather.geoPlaces.add(new JSONObject().put("asciiName", "Utrecht").put("name", "Utrecht").put("countryCode", "NL").put("lat", 52.09).put("lng", 5.12));
		openSettings();
		name("Home");
		assertEquals("Home", preference("sharedWeatherName").getSummary().toString());
		// After this the saved configuration is expected to read Home/yes.
		press("sharedWeatherSwitch");

		press("sharedWeatherThermometer");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settleMain();
		press("sharedWeatherOutsideThermometer");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settleMain();
		assertEquals("Garden", preference("sharedWeatherOutsideThermometer").getSummary().toString());

		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled first; the simulated position 52.1, 5.1 lies near the Utrecht entry in
		// geoPlaces, which item 0 of the nearby-places dialog must then be.
		press("sharedWeatherLocation");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.1);
		here.setLongitude(5.1);
		shadowOf(locations).simulateLocation(here);
		waitUntil("the places nearby", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settleMain();
		assertEquals("Utrecht", preference("sharedWeatherLocation").getSummary().toString());

		shadowOf(activity).clickMenuItem(R.id.menu_save);
		waitUntil("the save", () -> activity.getString(R.string.done_your_weatherstation_is_now_saved).equals(ShadowToast.getTextOfLatestToast()));
		String log = standIns.gateway.log.toString();
		// The log's toString joins entries with ", ", so the four requests must be consecutive and
		// in this order; the location carries the chosen place's 52.09/5.12, not the phone's
		// 52.1/5.1.
		assertTrue(log, log.contains("wea/conf/Home/yes, wea/location/52.09/5.12/Utrecht/NL, wea/te/" + garden + "/yes/yes, wea/post"));
		// The selected station id must be the one standIns.weather.serials maps the gateway's
		// serial to.
		assertEquals(standIns.weather.serials.get(standIns.gateway.serial), SelectedStation.getStationId());
		assertTrue(SelectedStation.isShared());
		activity.selectMenuItem(MenuEntry.SharedWeather, null, true);
		// The own pin appears only once the map shows the saved place, so the wait polls.
		waitUntil("the own station's pin", () -> pass(50) && ownPin() != null);
		((WeatherMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap().clickMarker(ownPin());
		Activity own = Robolectric.buildActivity(WeatherStationDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		waitUntil("the own station", () -> shownTexts(own.getWindow().getDecorView()).contains("UTRECHT"));
		// Garden's 21.5 reading, from the gateway, must show on the own station.
		assertTrue(shownTexts(own.getWindow().getDecorView()).contains("+\n21.5 °C\n"));
	}

	/** The map's pin at the place chosen for the own station, once shown. */
	private Marker ownPin() {
		// Returns null until the map fragment and its map exist, so it can be polled; latitude and
		// longitude are compared exactly.
		if (!(activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment) instanceof WeatherMapFragment)) return null;
		GoogleMap map = ((WeatherMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		if (map != null) for (Marker m : map.getMarkers()) if (m.isVisible() && m.getPosition().latitude == 52.09 && m.getPosition().longitude == 5.12) return m;
		return null;
	}
}
