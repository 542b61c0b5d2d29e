/*
 * Holds one setting's pending string value and whether it is enabled, along with the fragment it
 * belongs to.
 */
package nl.daldevio.android.weather.settings;

/**
 * A single setting.
 *
 */
final class PendingSetting {

	final SharedWeatherPreferencesFragment fragment;

	String value;
	boolean enabled;

	public PendingSetting(SharedWeatherPreferencesFragment fragment, boolean enabled, String value) {
		this.fragment = fragment;
		this.value = value;
		this.enabled = enabled;
	}
}
