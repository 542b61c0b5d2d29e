/*
 * Handles a station name change by marking the fragment dirty, committing the name under the
 * preference's key, and keeping it in stationName for setStationName.
 */
package nl.daldevio.android.weather.settings;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.SharedPreferences;

final class ServerNameChangeListener implements Preference.OnPreferenceChangeListener {

	final SharedWeatherPreferencesFragment fragment;

	ServerNameChangeListener(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.markDirty();
		SharedPreferences.Editor editor = fragment.getPreferenceScreen().getSharedPreferences().edit();
		fragment.stationName = (String) newValue;
		editor.putString(preference.getKey(), fragment.stationName);
		editor.commit();

		fragment.setStationName(fragment.stationName);
		// Returning false keeps the preference from storing the value itself, which the commit
		// above has already done.
		return false;
	}
}
