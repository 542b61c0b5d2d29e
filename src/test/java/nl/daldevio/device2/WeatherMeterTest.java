/*
 * Checks the weather screens for three kinds that addMeters seeds together against
 * standIns.gateway: wind ("wi"), UV ("uv") and rain ("ra"). Tests open the Weather entry and find
 * rows by device type with clickDevice, since the list order differs from the seeding order. From
 * there they follow the details and graph activities or the add and edit screens. Add and edit
 * results are read from the gateway's records, while details are checked by the texts shown.
 */
package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.device.DeviceType;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;

public class WeatherMeterTest extends Screens {

	private void addMeters() throws Exception {
		standIns.gateway.addDevice("wi", new JSONObject().put("name", "Roof").put("favorite", "no").put("unit", 1).put("ws", 4.5).put("gu", 7.25)
				.put("wc", -2.5).put("dir", "NE 45").put("ws+", 9.0).put("ws+t", "16:00").put("ws-", 0.5).put("ws-t", "02:00"));
		standIns.gateway.addDevice("uv", new JSONObject().put("name", "Sun").put("favorite", "no").put("uv", 3.5).put("uv+", 6.0).put("uv+t", "13:00"));
		standIns.gateway.addDevice("ra", new JSONObject().put("name", "Garden").put("favorite", "no").put("mm", 2.4).put("3h", 0.6));
	}

	@Test
	public void listsTheMeters() throws Exception {
		addMeters();
		MainActivity activity = start(MenuEntry.Weather);
		// The count of 3 is waited for so all rows are present before reading. Sun comes first,
		// then Roof and Garden, and the wind row joins the direction letters of "NE 45" with the
		// speed 4.5.
		waitUntil("the rows", () -> list(content(activity)).getAdapter().getCount() == 3);
		assertEquals("Sun\n3,5 UVI\nRoof\nNE 4,5 m/s\nGarden\n2,4 mm\n", rowTexts(list(content(activity))));
	}

	@Test
	public void showsWindDetailsAndGraph() throws Exception {
		addMeters();
		MainActivity activity = start(MenuEntry.Weather);
		clickDevice(list(content(activity)), DeviceType.WindMeter, false);
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		String rows = rowTexts(list(content(details)));
		// Gust keeps two decimals (7,25), the direction prints as "NE 45" with a degree sign, and
		// the minimum and maximum speeds come with their times.
		assertTrue(rows, rows.contains("Gust\n7,25 m/s") && rows.contains("Direction\nNE 45 °") && rows.contains("Wind chill\n-2,5 °C")
				&& rows.contains("0,5 m/s @ 02:00") && rows.contains("9,0 m/s @ 16:00"));
		DeviceGraphActivity graphs = openGraphs(details);
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		// Series 1 of the wind day graph ends at the gust 7.25.
		assertEquals(7.25, lastValue(graphData(graphs, "day"), 1), 0);
		assertEquals("Roof: Day", graphs.getTitle().toString());
	}

	@Test
	public void showsUvAndRainDetailsAndGraphs() throws Exception {
		addMeters();
		MainActivity activity = start(MenuEntry.Weather);
		clickDevice(list(content(activity)), DeviceType.UvMeter, false);
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		assertTrue(rowTexts(list(content(details))).contains("Maximum UV\n6,0 UVI @ 13:00"));
		DeviceGraphActivity graphs = openGraphs(details);
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		assertEquals(3.5, lastValue(graphData(graphs, "day"), 0), 0);
		// The rain row is pressed in the first activity's Weather list, after the UV details and
		// graph were opened from it.
		clickDevice(list(content(activity)), DeviceType.RainMeter, false);
		DeviceDetailsActivity rain = next(activity, DeviceDetailsActivity.class);
		// The "3h" value 0.6 shows as "Last three hours", while the rain week graph ends at the
		// "mm" value 2.4.
		assertTrue(rowTexts(list(content(rain))).contains("Last three hours\n0,6 mm"));
		DeviceGraphActivity rainGraphs = openGraphs(rain);
		waitUntil("the week graph", () -> graphData(rainGraphs, "week") != null);
		assertEquals(2.4, lastValue(graphData(rainGraphs, "week"), 0), 0);
	}

	@Test
	public void addsAWindMeterWithItsUnit() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.WindMeter);
		enterText(content(add), "name", "Mast");
		choose(content(add), "list", 2);
		save(add);
		waitUntil("the meter added", () -> standIns.gateway.devices("wi").length() == 1);
		// Choice index 2 is stored as unit 2 directly, and the editor later shows entry 2 of
		// wind_units.
		assertEquals(2, standIns.gateway.devices("wi").getJSONObject(0).getInt("unit"));
		// its editor at once, before a sync reads the meter back
		activity.onMenuItemSelected(MenuEntry.Weather);
		settle();
		clickDevice(list(content(activity)), DeviceType.WindMeter, true);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		assertTrue(shownTexts(content(edit).getView()).contains(activity.getResources().getStringArray(R.array.wind_units)[2]));
	}

	@Test
	public void addsUvAndRainMeters() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.UvMeter);
		enterText(content(add), "name", "Sky");
		save(add);
		waitUntil("the UV meter added", () -> standIns.gateway.devices("uv").length() == 1);
		// The second addRow runs on the same main activity, still on the add list after the UV
		// meter was saved.
		DeviceAddActivity rain = addRow(activity, DeviceType.RainMeter);
		enterText(content(rain), "name", "Bucket");
		save(rain);
		waitUntil("the rain meter added", () -> standIns.gateway.devices("ra").length() == 1);
	}

	@Test
	public void editsAWindMeterKeepingItsUnit() throws Exception {
		addMeters();
		MainActivity activity = start(MenuEntry.Weather);
		clickDevice(list(content(activity)), DeviceType.WindMeter, true);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		enterText(content(edit), "name", "Tower");
		save(edit);
		waitUntil("the meter renamed", () -> "Tower".equals(standIns.gateway.devices("wi").optJSONObject(0).optString("name")));
		// Renaming must keep the seeded unit 1.
		assertEquals(1, standIns.gateway.devices("wi").getJSONObject(0).getInt("unit"));
	}

	@Test
	public void editsAndRemovesUvAndRainMeters() throws Exception {
		addMeters();
		MainActivity activity = start(MenuEntry.Weather);
		clickDevice(list(content(activity)), DeviceType.UvMeter, true);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		enterText(content(edit), "name", "Sky");
		save(edit);
		waitUntil("the UV meter renamed", () -> "Sky".equals(standIns.gateway.devices("uv").optJSONObject(0).optString("name")));
		// Back on the same Weather list, the rain row is long-pressed to open its editor and is
		// then removed.
		clickDevice(list(content(activity)), DeviceType.RainMeter, true);
		remove(next(activity, DeviceEditActivity.class));
		waitUntil("the rain meter removed", () -> standIns.gateway.devices("ra").length() == 0);
	}
}
