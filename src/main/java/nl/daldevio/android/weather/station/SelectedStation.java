package nl.daldevio.android.weather.station;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.api.weather.WeatherInfoResponse;

/**
 * The user's own weather station: its id at the weather service and whether it is shared. Both
 * stay null until they are known.
 */
public final class SelectedStation {
	private static Integer stationId;
	private static Boolean shared;

	public static Integer getStationId() {
		return stationId;
	}

	public static Boolean isShared() {
		return shared;
	}

	public static boolean contains(int id) {
		return stationId != null && stationId.intValue() == id;
	}

	public static List<Integer> getIds() {
		return stationId == null ? Collections.<Integer>emptyList() : Collections.singletonList(stationId);
	}

	public static void setSelected(Integer id) {
		stationId = id;
		DaldeVioApplication.getInstance().sendBroadcast(new Intent("nl.daldevio.android.WEATHER_ID_UPDATED"));
	}

	/**
	 * Takes the sharing setting of the gateway's weather settings and tells the screens that wait
	 * for it.
	 */
	public static void setSelected(WeatherInfoResponse settings) {
		shared = "yes".equals(settings.getSharing());
		DaldeVioApplication.getInstance().sendBroadcast(new Intent("nl.daldevio.android.WEATHER_SETTINGS_CHANGED"));
	}
}
