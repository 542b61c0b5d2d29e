/*
 * Builds the alert shown when the user has no thermometers to share. The alert cannot be cancelled
 * by tapping outside it or pressing back, so the user must press one of its two buttons. The
 * positive button opens the add-sensor screen and the negative button closes the given list
 * preference's dialog; both are handled by AddSensorClickListener with a flag telling them apart.
 */
package nl.daldevio.android.weather.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.weather.R;

public final class ThermometerDialogs {

	/**
	 * The activity must be a MainActivity for the positive button to work, because the listener
	 * casts it to that class.
	 */
	public static AlertDialog createNoThermometerDialog(final Activity activity, final ListPreference preference) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.sw_please_add_thermometers_dialog_title);
        builder.setMessage(activity.getResources().getString(R.string.sw_please_add_thermometers_to_create_ws));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sw_open_add_sensor, createButtonListener(activity, preference, true));
        builder.setNegativeButton(R.string.cancel, createButtonListener(activity, preference, false));

        return builder.create();
    }

    /**
     * Returns a new listener for each button; the flag selects the add-sensor action (true) or
     * closing the preference dialog (false).
     */
    private static DialogInterface.OnClickListener createButtonListener(
        final Activity activity, final ListPreference preference, final boolean addSensor) {

        return new AddSensorClickListener(addSensor, activity, preference);
    }
}
