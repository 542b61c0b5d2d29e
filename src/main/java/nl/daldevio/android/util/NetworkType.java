package nl.daldevio.android.util;

/**
 * Defines the type of connection the Android phone has.
 */
public enum NetworkType {

	/**
	 * Phone has no internet active
	 */
	None,

	/**
	 * Phone is on mobile network
	 */
	Mobile,

	/**
	 * Phone is on a WiFi network
	 */
	Wifi;
}
