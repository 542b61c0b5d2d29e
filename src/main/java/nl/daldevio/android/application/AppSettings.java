/*
 * Holds the app's settings as fields read once from a SharedPreferences in the constructor, so
 * later edits to the preferences show only in a new instance, such as the one
 * DaldeVioApplication.loadSettings makes. setConnection and setDeviceName change memory only until
 * saveToPreferences runs. That method writes back the vibrate and notification flags, the device
 * name, the app version and a non-cloud connection, but not the serial, username, password, cloud
 * or discovery flags. The static address helper looks up an override for a server address in the
 * default preferences.
 */
package nl.daldevio.android.application;

import com.WazaBe.HoloEverywhere.preference.SharedPreferences;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences.Editor;

import nl.daldevio.api.CloudConnectionInfo;
import nl.daldevio.api.Endpoint;

public final class AppSettings {

	private SharedPreferences preferences;
	
	// General
	private String hwSerial;
	private String hwUsername;
	private String hwPassword;

	// Application
	private boolean configured;
	private Boolean autoConnect;
	private Endpoint connection;
	private Boolean vibrateOnAction;
	private String deviceName;
	private Boolean vibrateOnNotification;
	private Boolean soundOnNotification;
	private boolean cloudEnabled;
	private boolean discoveryEnabled;

	/**
	 * Loads the settings that the settings screens store. Without a host the connection is null.
	 */
	public AppSettings(SharedPreferences preferences) {
		this.preferences = preferences;
		hwSerial = preferences.getString("connectionSerial", "");
		hwUsername = preferences.getString("cloudUsername", "");
		hwPassword = preferences.getString("cloudPassword", "");
		String host = preferences.getString("connectionHost", "");
		if (host.length() > 0) {
			// The port is kept as a string and parsed here: a missing key gives 80, and a
			// non-numeric value throws NumberFormatException out of the constructor. The pass
			// value is the one saveToPreferences writes from the connection's getPath.
			connection = new Endpoint(host, Integer.parseInt(preferences.getString("connectionPort", "80")), preferences.getString("connectionPass", ""));
		}
		cloudEnabled = preferences.getBoolean("daldevioOnline", false);
		discoveryEnabled = preferences.getBoolean("connectionDiscovery", true);
		vibrateOnAction = preferences.getBoolean("vibrateOnAction", true);
		deviceName = preferences.getString("deviceName", android.os.Build.MODEL);
		vibrateOnNotification = preferences.getBoolean("vibrateOnNotification", true);
		soundOnNotification = preferences.getBoolean("soundOnNotification", true);
		// Always true once constructed, so isConfigured depends on the three account strings
		// alone.
		configured = true;
	}

	/**
	 * The base address of a server the code names, read from the preference "address:" + written,
	 * so that tests and the start command can point it at a stand-in; the written one by default.
	 */
	public static String address(String written) {
		DaldeVioApplication app = DaldeVioApplication.getInstance();
		// Until the application's onCreate sets its instance, this returns the written value
		// unchanged. After that, address("x") returns the value stored under key "address:x", or
		// "x" when that key is absent.
		return app == null ? written : android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("address:" + written, written);
	}

	public Endpoint getConnection() {
		return connection;
	}
	
	public void setConnection(Endpoint connection) {
		this.connection = connection;
	}

	public String getHwPassword() {
		return hwPassword;
	}

	public boolean isAutoConnect() {
		// An unset Boolean field reads as false.
		return autoConnect != null && autoConnect;
	}

	public boolean isConfigured() {
		// Example: serial "123", username "u" and an empty password give false.
		return configured && hwUsername.length() > 0 && hwSerial.length() > 0 && hwPassword.length() > 0;
	}
	
	public boolean getVibrateOnAction() {
		return vibrateOnAction;
	}

	public String getDeviceName() {
		return deviceName;
	}
	
	public void setDeviceName(String name) {
		this.deviceName = name;
	}
	
	public Boolean getVibrateOnNotification() {
		return vibrateOnNotification;
	}

	public Boolean getSoundOnNotification() {
		return soundOnNotification;
	}

	public void saveToPreferences() {
		Editor prefEditor = preferences.edit();
		
		// General
		prefEditor.putString("appVersion", "2.4");

		prefEditor.putBoolean("vibrateOnAction", vibrateOnAction);
		
		// A null or cloud connection leaves the stored host, port and pass untouched, so the next
		// constructor rebuilds the last direct connection.
		if (this.connection != null && !(this.connection instanceof CloudConnectionInfo)) {
			prefEditor.putString("connectionHost", this.connection.getHost());
			prefEditor.putString("connectionPort", Integer.toString(this.connection.getPort()));
			prefEditor.putString("connectionPass", this.connection.getPath());
		}

		prefEditor.putString("deviceName", this.deviceName);
		prefEditor.putBoolean("soundOnNotification", this.soundOnNotification);
		prefEditor.putBoolean("vibrateOnNotification", this.vibrateOnNotification);

		prefEditor.commit();
	}

	public boolean isCloudEnabled() {
		return cloudEnabled;
	}

	public boolean isDiscoveryEnabled() {
		return discoveryEnabled;
	}

	public String getHwUsername() {
		return hwUsername;
	}

	public String getHwSerial() {
		return hwSerial;
	}

}
