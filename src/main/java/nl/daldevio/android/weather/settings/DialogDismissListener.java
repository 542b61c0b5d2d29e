package nl.daldevio.android.weather.settings;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

/**
 * Dismisses the {@link ListPreference} dialog so the user is unable to choose the Outside Thermometer preference
 *
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

	final SharedThermometerClickListener parent;

	DialogDismissListener(SharedThermometerClickListener parent) {
		this.parent = parent;
	}

	/**
	 * The preference is looked up by key, so the literal must match the outside thermometer
	 * preference key.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismiss the listdialog
		((ListPreference) parent.fragment.findPreference("sharedWeatherOutsideThermometer")).getDialog().dismiss();
	}
}
