package nl.daldevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import java.util.Arrays;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.weather.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoritesTest extends WeatherTest {

	private int dune, polder;

	private int home;

	private MainActivity openFavorites() throws Exception {
		home = ownStation().getInt("id");
		dune = standIns.weather.addStation("Dune", "Haarlem", "NL", 52.38, 4.64, 15.5).getInt("id");
		polder = standIns.weather.addStation("Polder", "Lelystad", "NL", 52.52, 5.47, 13.0).getInt("id");
		// The order matters: the own station becomes the first row and Polder the third, and those
		// are the rows the long presses below use.
		app.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).edit().putString("json", "{\"ids\":[" + home + "," + dune + "," + polder + "]}").commit();
		MainActivity activity = start(MenuEntry.Favorites);
		waitUntil("the favourites", () -> shownTexts(list(activity)).contains("Polder"));
		return activity;
	}

	/** The favourites with their values; a long press removes one from the list and the store, but offers nothing on the own station. */
	@Test
	public void favouritesShowTheirValuesAndALongPressRemovesOne() throws Exception {
		MainActivity activity = openFavorites();
		ListView list = list(activity);
		String shown = shownTexts(list);
		assertTrue(shown, shown.contains("Dune\nHaarlem(NL)\n{\n0.5 mm\nk\n12.0 km/h\n15.5"));
		// Awaited first, because the own-station row can only be told apart once this id is known.
		waitUntil("the own station's id", () -> SelectedStation.getStationId() != null);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Row 2 is Polder, the third id stored.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
		actionItem(activity, R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the list", () -> !shownTexts(list(activity)).contains("Polder"));
		assertTrue(shownTexts(list(activity)).contains("Dune"));
		// Polder's id is dropped from the stored JSON, and the other two keep their order.
		assertEquals("{\"ids\":[" + home + "," + dune + "]}", app.getSharedPreferences("nl.daldevio.android.sharedweather.favorites", 0).getString("json", ""));
	}

	/** A featured list taken over from the chooser replaces the favourites. */
	@Test
	public void featuredListTakesOverTheFavourites() throws Exception {
		int beach = standIns.weather.addStation("Beach", "Zandvoort", "NL", 52.37, 4.53, 14.0).getInt("id");
		standIns.weather.listNames.put(7, "Coast");
		standIns.weather.lists.put(7, Arrays.asList(beach));
		MainActivity activity = openFavorites();
		shadowOf(activity).clickMenuItem(R.id.menu_featured);
		waitUntil("the chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Item 1 of the chooser is expected to be the Coast list; its station replaces the
		// favourites and its name becomes the title.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil("the featured list", () -> shownTexts(list(activity)).contains("Beach"));
		assertFalse(shownTexts(list(activity)).contains("Polder"));
		assertEquals("Coast", activity.getTitle().toString());
	}
}
