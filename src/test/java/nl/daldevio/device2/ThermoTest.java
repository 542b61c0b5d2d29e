/*
 * Covers listing, details, graphs, adding, renaming and removing thermometers against
 * standIns.gateway. addThermometer seeds one device on channel 2, with or without humidity. Each
 * test follows the main list into the details, graph or edit activities before checking the shown
 * texts or the gateway record.
 */
package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ThermoTest extends Screens {

	private JSONObject addThermometer(String name, Integer humidity) throws Exception {
		JSONObject t = new JSONObject().put("name", name).put("favorite", "no").put("channel", 2).put("te", 21.5)
				.put("te+", 23.0).put("te+t", "14:00").put("te-", 18.5).put("te-t", "05:00").put("hu+", 60).put("hu+t", "06:00").put("hu-", 40).put("hu-t", "15:00");
		// With humidity null the "hu" key is left out, and such a row is expected to show the
		// no_data text instead of a reading.
		if (humidity != null) t.put("hu", humidity);
		return standIns.gateway.addDevice("te", t);
	}

	@Test
	public void listsThermometersWithAndWithoutHumidity() throws Exception {
		addThermometer("Living", 55);
		addThermometer("Shed", null);
		MainActivity activity = start(MenuEntry.Thermometers);
		String shown = shownTexts(activity.getWindow().getDecorView());
		// Living shows temperature and humidity together on one line, with a comma decimal.
		assertTrue(shown, shown.contains("Living\n21,5 °C 55%"));
		assertTrue(shown, shown.contains("Shed\n" + activity.getString(R.string.no_data)));
	}

	/** The graph ends at the readings the gateway holds now, after those it held before. */
	@Test
	public void showsDetailsAndGraph() throws Exception {
		JSONObject living = addThermometer("Living", 55);
		MainActivity activity = start(MenuEntry.Thermometers);
		clickRow(list(content(activity)), 0);
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		String shown = rowTexts(list(content(details)));
		assertTrue(shown, shown.contains("21,5 °C 55%") && shown.contains("18,5 °C @ 05:00") && shown.contains("40 % @ 15:00"));
		// The readings change under the gateway's lock, the same one next() takes while an
		// activity is created, so the change does not interleave with that step.
		synchronized (standIns.gateway) {
			living.put("te", 18.4).put("hu", 61);
		}
		DeviceGraphActivity graphs = openGraphs(details);
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		// The day series starts at the earlier reading 21.5 and ends at the new readings: 18.4 for
		// temperature (series 0) and 61 for humidity (series 1).
		assertEquals(21.5, new JSONArray(graphData(graphs, "day")).getJSONArray(0).getJSONArray(0).getDouble(1), 0);
		assertEquals(18.4, lastValue(graphData(graphs, "day"), 0), 0);
		assertEquals(61, lastValue(graphData(graphs, "day"), 1), 0);
		assertEquals("Living: Day", graphs.getTitle().toString());
	}

	@Test
	public void addsAThermometerOnItsChannel() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.Thermometer);
		enterText(content(add), "name", "Cellar");
		choose(content(add), "list", 2);
		save(add);
		waitUntil("the thermometer added", () -> standIns.gateway.devices("te").length() == 1);
		JSONObject added = standIns.gateway.devices("te").getJSONObject(0);
		assertEquals("Cellar", added.getString("name"));
		// Choice index 2 of the channel list is saved as channel 3, one above the index.
		assertEquals(3, added.getInt("channel"));
	}

	@Test
	public void editsAThermometer() throws Exception {
		JSONObject t = addThermometer("Living", 55);
		MainActivity activity = start(MenuEntry.Thermometers);
		longClickRow(list(content(activity)), 0);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		enterText(content(edit), "name", "Lounge");
		save(edit);
		waitUntil("the thermometer renamed", () -> "Lounge".equals(t.optString("name")));
		// Renaming must keep the seeded channel 2.
		assertEquals(2, t.getInt("channel"));
	}

	@Test
	public void removesAThermometer() throws Exception {
		addThermometer("Living", 55);
		MainActivity activity = start(MenuEntry.Thermometers);
		longClickRow(list(content(activity)), 0);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		remove(edit);
		waitUntil("the thermometer removed", () -> standIns.gateway.devices("te").length() == 0);
	}
}
