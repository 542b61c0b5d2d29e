package nl.daldevio.android.weather.settings;

import android.app.AlertDialog;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.weather.R;

/**
 * This listener fires when the user clicks on a list of the outside Thermometer preference.
 *
 * It checks wether the required thermometer list is loaded and shows a
 * warning dialog if necessary.
 */
final class SharedThermometerClickListener implements Preference.OnPreferenceClickListener {

	final SharedWeatherPreferencesFragment fragment;
	private final ListPreference preference;

	SharedThermometerClickListener(SharedWeatherPreferencesFragment fragment, ListPreference preference) {
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		// First case: no thermometers are loaded at all (null or empty). The click is consumed and
		// the list dialog does not open.
		if (SharedWeatherPreferencesFragment.loadThermometers() == null || SharedWeatherPreferencesFragment.loadThermometers().isEmpty()) {
			// Shows the dialog notifying the user that (s)he needs to setup additional thermometers
			ThermometerDialogs.createNoThermometerDialog(fragment.getActivity(), preference).show();
			return true;
		} else if (fragment.thermometerPreference.getSelectedIds() == null || fragment.thermometerPreference.getSelectedIds().isEmpty()) {
			/*
			 * Create a dialog that blocks adjusting the settings of the
			 * pickoutdoorthermometer until the user sets up the available
			 * thermometers.
			 */

			AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getActivity());
			adb.setTitle(R.string.sw_please_add_shared_thermometers_dialog_title);
			adb.setMessage(fragment.getActivity().getResources().getString(R.string.sw_please_add_shared_thermometers));

			// Not cancellable, so OK is the only way out, and OK also closes the outside
			// thermometer list dialog through DialogDismissListener.
			adb.setCancelable(false);
			adb.setPositiveButton(fragment.getString(android.R.string.ok), new DialogDismissListener(this));
			AlertDialog alertDialog = adb.create();
			alertDialog.show();
			return true;
		}

		// Both checks passed; returning false lets the outside thermometer list dialog open.
		return false;
	}
}
