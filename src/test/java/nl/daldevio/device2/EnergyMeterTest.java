/*
 * Drives the energy meter screens end to end against standIns.gateway: addMeter seeds one meter,
 * and each test opens a menu entry and follows rows into the details, graph, add or edit
 * activities. Each test then checks either the texts shown or what the gateway logged and stored.
 * The expected texts use comma decimals and dot thousands, as in "1,25 kWH" and "2.100W @ 10:30".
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

import org.json.JSONObject;
import org.junit.Test;

public class EnergyMeterTest extends Screens {

	/**
	 * Seeds a meter named Washer under the "en" kind and returns the gateway's record, whose "id"
	 * the tests read. savesARepairing polls this same object for a new code, so it relies on the
	 * gateway editing the record in place.
	 */
	private JSONObject addMeter() throws Exception {
		return standIns.gateway.addDevice("en", new JSONObject().put("name", "Washer").put("favorite", "no").put("code", "EN00007").put("key", "a00f")
				.put("po", 300).put("dayTotal", 1.25).put("po+", 2100).put("po+t", "10:30").put("po-", 2).put("po-t", "03:00"));
	}

	@Test
	public void listsDetailsAndGraph() throws Exception {
		int id = addMeter().getInt("id");
		MainActivity activity = start(MenuEntry.EnergyMeters);
		assertEquals("Washer\n300 Watt\n", rowTexts(list(content(activity))));
		clickRow(list(content(activity)), 0);
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		String rows = rowTexts(list(content(details)));
		// Each expected text comes from a seeded pair: dayTotal 1.25 shows as "1,25 kWH", po- 2 at
		// "03:00" as "2W @ 03:00", and po+ 2100 at "10:30" as "2.100W @ 10:30".
		assertTrue(rows, rows.contains("1,25 kWH") && rows.contains("2W @ 03:00") && rows.contains("2.100W @ 10:30"));
		DeviceGraphActivity graphs = openGraphs(details);
		waitUntil("the week graph", () -> graphData(graphs, "week") != null);
		// The week graph's last point holds the day total 1.25, yet the title still reads Day
		// after the week page has loaded.
		assertEquals(1.25, lastValue(graphData(graphs, "week"), 0), 0);
		assertTrue(standIns.gateway.log.contains("en/graph/" + id + "/week"));
		assertEquals("Washer: Day", graphs.getTitle().toString());
	}

	@Test
	public void addsAPairedMeter() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.EnergyMeter);
		enterText(content(add), "name", "Dryer");
		clickPreference(content(add), "pair");
		waitUntil("the learning", () -> standIns.gateway.log.contains("en/learn"));
		// settle lets the learn answer reach the form before save, so the saved code is the
		// learned one beginning with EN.
		settle();
		save(add);
		waitUntil("the meter added", () -> standIns.gateway.devices("en").length() == 1);
		JSONObject added = standIns.gateway.devices("en").getJSONObject(0);
		assertEquals("Dryer", added.getString("name"));
		assertTrue(added.getString("code").startsWith("EN"));
	}

	@Test
	public void savesARepairing() throws Exception {
		JSONObject meter = addMeter();
		MainActivity activity = start(MenuEntry.EnergyMeters);
		longClickRow(list(content(activity)), 0);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		clickPreference(content(edit), "pair");
		waitUntil("the learning", () -> standIns.gateway.log.contains("en/learn"));
		settle();
		save(edit);
		waitUntil("the new code saved", () -> !"EN00007".equals(meter.optString("code")));
		// The logged edit path carries the id, the name, the new code and the unchanged key, in
		// that order.
		assertTrue(standIns.gateway.log.contains("en/edit/" + meter.getInt("id") + "/Washer/" + meter.getString("code") + "/" + meter.getString("key")));
	}

	@Test
	public void removesAMeter() throws Exception {
		addMeter();
		MainActivity activity = start(MenuEntry.EnergyMeters);
		longClickRow(list(content(activity)), 0);
		remove(next(activity, DeviceEditActivity.class));
		waitUntil("the meter removed", () -> standIns.gateway.devices("en").length() == 0);
	}
}
