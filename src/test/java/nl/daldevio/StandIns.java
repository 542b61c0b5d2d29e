/*
 * Starts four servers on loopback and writes the app's preferences so that its connection settings
 * lead to them; stop shuts all four down. The gateway is started first because the cloud and
 * weather servers take it, and pointAppAt reads each server's port after start.
 */
package nl.daldevio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import nl.daldevio.stubs.CameraStandIn;
import nl.daldevio.stubs.CloudStandIn;
import nl.daldevio.stubs.GatewayStandIn;
import nl.daldevio.stubs.WeatherServiceStandIn;

/** Starts the stand-in servers on loopback and points the app's settings at them. */
public final class StandIns {

	public final GatewayStandIn gateway;
	public final CloudStandIn cloud;
	public final WeatherServiceStandIn weather;
	public final CameraStandIn camera;

	public StandIns() throws IOException {
		gateway = new GatewayStandIn().start(0);
		cloud = new CloudStandIn(gateway).start(0);
		weather = new WeatherServiceStandIn(gateway).start(0);
		camera = new CameraStandIn().start(0);
		// pointAppAt copies this once, so changing it later leaves the app with the old password,
		// which AddDeviceTest uses to make requests fail.
		gateway.password = "secret";
	}

	/** The app's settings: a direct connection to the gateway, and every server address the code names on loopback. */
	public void pointAppAt(Context context) {
		String cloudBase = "http://127.0.0.1:" + cloud.port(), weatherBase = "http://127.0.0.1:" + weather.port();
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putString("address:https://cloud.service.example", cloudBase);
		// All four lead to the weather server.
		for (String written : new String[] { "http://api.domotics.example", "http://api.vendor.example", "http://api.weather-service.example",
				"http://services.gisgraphy.com" })
			e.putString("address:" + written, weatherBase);
		// commit writes at once, before a test starts the activity.
		e.putBoolean("daldevioOnline", false).putBoolean("connectionDiscovery", false).putString("connectionHost", "127.0.0.1")
				.putString("connectionPort", String.valueOf(gateway.port())).putString("connectionPass", gateway.password).commit();
	}

	public void stop() {
		gateway.stop();
		cloud.stop();
		weather.stop();
		camera.stop();
	}
}
