/*
 * Reacts to an interval change by marking the fragment dirty, passing the parsed value to
 * setOutdoorThermometerId and refreshing the shared thermometer display from the selected ids.
 */
package nl.daldevio.android.weather.settings;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class IntervalChangeListener implements Preference.OnPreferenceChangeListener {

	final SharedWeatherPreferencesFragment fragment;

	IntervalChangeListener(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.markDirty();
		// The value arrives as a String, and a non-numeric one makes parseInt throw
		// NumberFormatException.
		int newInterval = Integer.parseInt((String) newValue);

		fragment.setOutdoorThermometerId(newInterval);
		fragment.showSharedThermometers(fragment.toThermometers(fragment.thermometerPreference.getSelectedIds()));
		return false;
	}
}
