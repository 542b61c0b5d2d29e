/*
 * Tests the EnergyLink screens against an EnergyLink and an energy meter added at
 * standIns.gateway. The tests cover the dashboard tiles, the live graph data read through the
 * JavaScript bridge, channel and meter details, the graph screens, refresh after a status
 * broadcast, and adding, editing and removing. addEnergyLink gives S1, Used and Aggregate readings
 * made by reading, leaves S2 null and adds gas totals.
 */
package nl.daldevio.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceAddActivity;
import nl.daldevio.android.device.DeviceDetailsActivity;
import nl.daldevio.android.device.DeviceEditActivity;
import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.graph.JSGraphInterface;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;

public class EnergyLinkTest extends Screens {

	/**
	 * The other power fields are derived from po: for 800, po+ is 1600 and po- is 400; po / 2 is
	 * integer division, so an odd po rounds down.
	 */
	static JSONObject reading(int po, double dayTotal) throws Exception {
		return new JSONObject().put("po", po).put("dayTotal", dayTotal).put("po+", po * 2).put("po+t", "13:00").put("po-", po / 2).put("po-t", "04:00");
	}

	private JSONObject addEnergyLink() throws Exception {
		// This meter, at 300, becomes the last dashboard tile.
		standIns.gateway.addDevice("en", new JSONObject().put("name", "Washer").put("favorite", "no").put("code", "EN1").put("key", "K1").put("po", 300).put("dayTotal", 1.2));
		// The EnergyLink is stored with an empty name; the screens title it EnergyLink.
		return standIns.gateway.addDevice("el", new JSONObject().put("name", "").put("favorite", "no").put("code", "EL00001").put("c1", 1).put("c2", 0)
				.put("s1", reading(800, 4.5)).put("used", reading(1200, 9.25)).put("aggregate", reading(400, 4.75)).put("s2", JSONObject.NULL)
				.put("gas", new JSONObject().put("lastHour", 0.12).put("dayTotal", 2.5)));
	}

	@Test
	public void showsTheDashboard() throws Exception {
		addEnergyLink();
		MainActivity activity = startLoaded(MenuEntry.EnergyLink);
		// Tile order: Aggregate 4,75, S1 4,5, Used 9,25, gas 2,5, S2 with no value, then the
		// meter's 300 Watt, with decimal commas.
		assertEquals("4,75 kWh\n4,5 kWh\n9,25 kWh\n2,5 m3\nS2\n300 Watt\n", viewTexts(activity.findViewById(R.id.energy_dashboard)));
		assertEquals("EnergyLink", activity.getTitle().toString());
		assertEquals("Graphs: Live\n", viewTexts(activity.findViewById(R.id.graphtitle)));
		// the live page reads S1, Used and Aggregate through the bridge
		JSGraphInterface bridge = (JSGraphInterface) shadowOf(pages(activity.getWindow().getDecorView()).get(0)).getJavascriptInterface("hwgraph");
		// The live data is the power of S1, Used and Aggregate in that order: 800, 1200, 400.
		assertEquals("[800,1200,400]", bridge.getGraphLiveData());
	}

	@Test
	public void opensAChannelAndItsGraph() throws Exception {
		int id = addEnergyLink().getInt("id");
		MainActivity activity = startLoaded(MenuEntry.EnergyLink);
		((ViewGroup) activity.findViewById(R.id.energy_dashboard)).getChildAt(1).performClick();
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		String rows = rowTexts(list(content(details)));
		// From reading(800, 4.5): 800 W now, 4,5 kWH today, a low of 400W and a high of 1600 shown
		// as 1.600W.
		assertTrue(rows, rows.contains("800 W\n") && rows.contains("4,5 kWH") && rows.contains("400W @ 04:00") && rows.contains("1.600W @ 13:00"));
		DeviceGraphActivity graphs = openGraphs(details);
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		assertTrue(standIns.gateway.log.contains("el/graph/" + id + "/day"));
		// The last value of series 0 in the day data must equal S1's power, 800, with zero
		// tolerance.
		assertEquals(800, lastValue(graphData(graphs, "day"), 0), 0);
		assertEquals("EnergyLink: S1 Day", graphs.getTitle().toString());
	}

	@Test
	public void opensAMeterFromItsTile() throws Exception {
		addEnergyLink();
		MainActivity activity = startLoaded(MenuEntry.EnergyLink);
		ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.energy_dashboard);
		// The last tile is the meter's.
		tiles.getChildAt(tiles.getChildCount() - 1).performClick();
		DeviceDetailsActivity details = next(activity, DeviceDetailsActivity.class);
		assertEquals("Washer", details.getTitle().toString());
		assertTrue(rowTexts(list(content(details))).contains("300 Watt\n"));
	}

	@Test
	public void opensTheGraphFullScreen() throws Exception {
		addEnergyLink();
		MainActivity activity = startLoaded(MenuEntry.EnergyLink);
		activity.findViewById(R.id.full).performClick();
		DeviceGraphActivity graphs = next(activity, DeviceGraphActivity.class);
		waitUntil("the day graph", () -> graphData(graphs, "day") != null);
		assertEquals("EnergyLink: Live", graphs.getTitle().toString());
		// The full-screen button is hidden on the full-screen graph itself.
		assertEquals(View.GONE, graphs.findViewById(R.id.full).getVisibility());
	}

	@Test
	public void refreshesOnAStatusUpdate() throws Exception {
		addEnergyLink();
		MainActivity activity = startLoaded(MenuEntry.EnergyLink);
		// as the syncer leaves it: the loaded device updated in place, then the broadcast
		for (Device device : DaldeVioApplication.getInstance().getDevices())
			if (device instanceof EnergyLinkDevice) ((EnergyLinkDevice) device).getReading(MeterChannel.Aggregate).setPower(6.5);
		app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
		waitUntil("the new total", () -> shownTexts(activity.getWindow().getDecorView()).contains("6,5 kWh"));
	}

	@Test
	public void addsAPairedEnergyLink() throws Exception {
		MainActivity activity = start(MenuEntry.AddSensor);
		DeviceAddActivity add = addRow(activity, DeviceType.EnergyLink);
		enterText(content(add), "s1_cvalue", "1000");
		clickPreference(content(add), "pair");
		waitUntil("the pairing", () -> standIns.gateway.log.contains("el/pair"));
		// settle runs before saving, once the pair request is in the log.
		settle();
		save(add);
		waitUntil("the EnergyLink added", () -> standIns.gateway.devices("el").length() == 1 && DaldeVioApplication.getInstance().getDevices().size() == 1);
		// The add request carries S1's 1000, S2's 0 and the code EL00001, which was not typed in.
		assertTrue(standIns.gateway.log.contains("el/add/1000/0/EL00001"));
		assertEquals(1, DaldeVioApplication.getInstance().getDevices().get(0).getDeviceId());
	}

	@Test
	public void editsAndRemovesAnEnergyLink() throws Exception {
		JSONObject energyLink = addEnergyLink();
		MainActivity activity = start(MenuEntry.EditSensor);
		clickDevice(list(content(activity)), DeviceType.EnergyLink, false);
		DeviceEditActivity edit = next(activity, DeviceEditActivity.class);
		enterText(content(edit), "s2_cvalue", "500");
		save(edit);
		// The object addDevice returned is read again, so the saved S2 c-value shows as its c2.
		waitUntil("the c-values saved", () -> energyLink.optInt("c2") == 500);
		remove(edit);
		waitUntil("the EnergyLink removed", () -> standIns.gateway.devices("el").length() == 0);
	}
}
