/*
 * Process-wide holder of app state: onCreate sets up crash reporting, the preference
 * implementation and the static instance, then loads AppSettings. Other code reaches it through
 * getInstance to share the devices, timers, notification rules, hardware version reading,
 * connection, lockdown flag, ready flag, sync time and weather station that are fetched and set
 * elsewhere. The connection lives here apart from the settings, and saveSettings copies it in
 * before persisting. The list setters also attach each list's toString to crash reports, and
 * DeviceListManager parses the hardware version label as the serial that keys stored devices.
 */
package nl.daldevio.android.application;

import android.content.Intent;
import android.util.Log;

import com.WazaBe.HoloEverywhere.app.Application;
import com.WazaBe.HoloEverywhere.preference.PreferenceManager;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences.Editor;

import java.util.List;

import nl.daldevio.android.notification.NotificationPreferences;
import nl.daldevio.android.storage.devices.DeviceListManager;
import nl.daldevio.android.weather.station.WeatherStation;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.Reading;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Rule;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.annotation.ReportsCrashes;

/**
 * Application class for home wizard.
 */
@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class DaldeVioApplication extends Application {

	private boolean started = false;

	/**
	 * Null until onCreate runs; AppSettings.address, PasswordStore and DeviceListManager read it.
	 */
	private static DaldeVioApplication instance = null;

	private AppSettings settings;
	private boolean serviceEnabled = false;
	private boolean ready = false;
	private long lastSyncTime = 0;
	private boolean pendingFlag = false;
	private boolean refreshNeeded = false;

	private List<ScheduledAction> timers;
	private List<Device> devices = null;
	private List<Rule> notifications;

	private Reading hwVersion = null;
	private Endpoint connection = null;

	private String lastError = null;

	private boolean debugEnabled = false;

	private ApiException session = null;

	private WeatherStation weatherStation;
	private boolean lockdown = false;

	public void setServiceEnabled(boolean enabled) {
		this.serviceEnabled = enabled;
	}

	// Notification preferences
	public NotificationPreferences createNotifier() {
		// No notifier can be made until setHwVersion has stored a reading.
		if (hwVersion == null) return null;
		return new NotificationPreferences(this, hwVersion);
	}

	public AppSettings getSettings() {
		return this.settings;
	}

	/**
	 * Reads the settings again from the preferences, so changes made on the settings screens apply.
	 */
	public void loadSettings() {
		// Builds a new AppSettings on each call, so references to the previous object keep the old
		// values.
		this.settings = new AppSettings(PreferenceManager.getDefaultSharedPreferences(this));
	}

	public void saveSettings() {
		// Copying first matters: otherwise saveToPreferences would write the connection the
		// settings last loaded or were given, not the current one.
		this.settings.setConnection(connection);
		this.settings.saveToPreferences();
	}

	public static DaldeVioApplication getInstance() {
		return DaldeVioApplication.instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Initialized first so that failures in the remaining setup are reported.
		ACRA.init(this);
		getConfig().setPreferenceImpl(Config.PreferenceImpl.XML);
		DaldeVioApplication.instance = this;
		loadSettings();
		
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
		// Recording "null" for a null list replaces any earlier list in crash reports, so a stale
		// list does not remain.
		if (this.devices != null) ErrorReporter.getInstance().putCustomData("application.devices", this.devices.toString());
		else ErrorReporter.getInstance().putCustomData("application.devices", "null");
		
	}

	public List<Device> getDevices() {
		return this.devices;
	}

	public void setTimers(List<ScheduledAction> timers) {
		this.timers = timers;
		if (this.timers != null) ErrorReporter.getInstance().putCustomData("application.timers", this.timers.toString());
		else ErrorReporter.getInstance().putCustomData("application.timers", "null");
	}

	public List<ScheduledAction> getTimers() {
		return this.timers;
	}

	public void setNotifications(List<Rule> n) {
		this.notifications = n;
		if (this.notifications != null) ErrorReporter.getInstance().putCustomData("application.notifications", notifications.toString());
		else ErrorReporter.getInstance().putCustomData("application.notifications", "null");
	}

	public List<Rule> getNotifications() {
		return this.notifications;
	}

	public void setLockdown(boolean l) {
		this.lockdown = l;
		if (l) {
			Log.i("HWApp", "LOCKDOWN: Lockdown activated.");
		} else {
			Log.i("HWApp", "LOCKDOWN: Lockdown deactivated.");
		}
		// The broadcast carries no extras and is sent even when the value did not change, so
		// receivers read isLockdown.
		Intent intent = new Intent("nl.daldevio.android.LOCKDOWN_CHANGE");
		sendBroadcast(intent);
	}

	public boolean isLockdown() {
		return this.lockdown;
	}

	/**
	 * Returns the shared device list manager, not the raw list stored by setDevices (see
	 * getDevices).
	 */
	public DeviceListManager getDeviceList() {
		// The manager merges the list stored by setDevices with the database in its own
		// getDevices.
		return DeviceListManager.getInstance(this);
	}

	public void setConnection(Endpoint connection) {
		this.connection = connection;
	}

	public Endpoint getConnection() {
		return this.connection;
	}

	public void setHwVersion(Reading reading) {
		this.hwVersion = reading;
		// Only a non-null reading is stored in preferences as lastDaldeVioVersion; passing null
		// clears the field but keeps the last stored value.
		if (reading != null) {
			Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
			e.putString("lastDaldeVioVersion", this.hwVersion.getValue());
			e.commit();
		}
	}

	public Reading getHwVersion() {
		return this.hwVersion;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return this.ready;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void setWeatherStation(WeatherStation weatherStation) {
		this.weatherStation = weatherStation;		
	}

	public WeatherStation getWeatherStation() {
		return weatherStation;
	}

}
