/*
 * Records the sharing switch by marking the fragment dirty, storing the new Boolean in isShared,
 * which SaveStationTask later sends, and updating the checked state through setSharedChecked.
 */
package nl.daldevio.android.weather.settings;

import com.WazaBe.HoloEverywhere.preference.Preference;

final class SharingChangeListener implements Preference.OnPreferenceChangeListener {

	final SharedWeatherPreferencesFragment fragment;

	SharingChangeListener(SharedWeatherPreferencesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		fragment.markDirty();
		fragment.isShared = (Boolean) newValue;

		fragment.setSharedChecked(fragment.isShared);
		return false;
	}
}
