package nl.daldevio.android.weather.settings;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

/**
 * This listener fires when the user clicks on a list of Thermometerselection.
 *
 * It checks wether the required thermometer list is loaded and shows a
 * warning dialog if necessary.
 */
final class ListDialogClickListener implements Preference.OnPreferenceClickListener {

	final SharedWeatherPreferencesFragment fragment;
	private final ListPreference preference;

	ListDialogClickListener(SharedWeatherPreferencesFragment fragment, ListPreference preference) {
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		// Returning true consumes the click, so the list dialog does not open when the thermometer
		// list is null or empty. Returning false lets the list dialog open as usual.
		if (SharedWeatherPreferencesFragment.loadThermometers() == null || SharedWeatherPreferencesFragment.loadThermometers().isEmpty()) {
			// Shows the dialog notifying the user that (s)he needs to setup additional thermometers
			ThermometerDialogs.createNoThermometerDialog(fragment.getActivity(), preference).show();
			return true;
		}
		return false;
	}
}
