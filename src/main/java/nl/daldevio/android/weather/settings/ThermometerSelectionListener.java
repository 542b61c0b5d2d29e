/*
 * Reacts to a change in the shared thermometer selection by marking the fragment dirty and
 * refreshing both the outside thermometer preference and the shared thermometer display from the
 * selected ids.
 */
package nl.daldevio.android.weather.settings;

import android.util.Log;

import com.WazaBe.HoloEverywhere.preference.Preference;

import java.util.List;

import nl.daldevio.android.preference.ThermometerSelectionPreference;

final class ThermometerSelectionListener implements Preference.OnPreferenceChangeListener {

	final SharedWeatherPreferencesFragment fragment;

	ThermometerSelectionListener(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.markDirty();

		// The ids are read from the preference rather than from newValue, then converted to
		// thermometers separately for each of the two calls below.
		List<Integer> selectedThermometers = ((ThermometerSelectionPreference) preference).getSelectedIds();
		Log.d(SharedWeatherPreferencesFragment.TAG, "selectedThermoemters: " + selectedThermometers);
		fragment.updateOutsideThermometerPreference(fragment.toThermometers(selectedThermometers));
		fragment.showSharedThermometers(fragment.toThermometers(selectedThermometers));

		return false;
	}
}
