package nl.daldevio.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.device.DeviceRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.syncer.SyncerService;
import nl.daldevio.device2.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Background sync (SyncerService) and the stored device order and favourites. */
public class SyncTest extends InfraTest {

	@Test
	public void syncerBringsTheGatewaysStatusesAndTellsTheScreen() throws Exception {
		JSONObject lamp = standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		MainActivity activity = start(null);
		waitDone(activity);
		// The app's start leaves its sync request as the next started service, and that same
		// intent is handed to the service built below, so the test runs what the app asked for.
		Intent sync = shadowOf(app).getNextStartedService();
		assertEquals(SyncerService.class.getName(), sync.getComponent().getClassName());
		lamp.put("status", "on");
		// Cleared before the run, so the wait below only sees a broadcast sent by this sync.
		shadowOf(app).clearBroadcastIntents();
		Robolectric.buildService(SyncerService.class, sync).create().startCommand(0, 1);
		waitUntil("the status", () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "nl.daldevio.android.STATUS_UPDATED".equals(i.getAction())));
		assertTrue(standIns.gateway.log.contains("get-status"));
		assertTrue(((nl.daldevio.device.SwitchDevice) daldevio().getDevices().get(0)).isOn());
	}

	@Test
	public void storedOrderAndFavouritesOutliveARefresh() throws Exception {
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Lamp").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Fan").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		MainActivity activity = start(null);
		waitDone(activity);
		List<Device> devices = daldevio().getDeviceList().getDevices();
		assertEquals("Lamp", devices.get(0).getName());
		Device fan = devices.get(1);
		fan.setFavorite(true);
		// Stores the new order, Fan before Lamp, with Fan marked favourite; the refresh below must
		// keep both.
		daldevio().getDeviceList().updateDevices(Arrays.<ListRow>asList(new DeviceRow(fan), new DeviceRow(devices.get(0))));
		standIns.gateway.devices("sw").remove(0);
		standIns.gateway.addDevice("sw", new JSONObject().put("name", "Heater").put("favorite", "no").put("status", "off").put("dimmer", "no"));
		// With the last sync time at zero, the syncer is expected to fetch the device list again,
		// and the wait below depends on that.
		daldevio().setLastSyncTime(0);
		Robolectric.buildService(SyncerService.class).create().startCommand(0, 1);
		waitUntil("the refresh", () -> daldevio().getDevices().size() == 2 && "Heater".equals(daldevio().getDevices().get(1).getName()));
		devices = daldevio().getDeviceList().getDevices();
		// Lamp is gone at the gateway, so Fan keeps its stored first place and the new Heater
		// follows it.
		assertEquals(Arrays.asList("Fan", "Heater"), Arrays.asList(devices.get(0).getName(), devices.get(1).getName()));
		assertTrue(devices.get(0).isFavorite());
		assertFalse(devices.get(1).isFavorite());
	}
}
