/*
 * Handles the two buttons of the dialog that asks the user to add thermometers. The positive
 * button opens the add-sensor screen through the main activity. The negative button closes the
 * thermometer list preference's own dialog, which the alert would otherwise leave open underneath
 * it.
 */
package nl.daldevio.android.weather.settings;

import android.app.Activity;
import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.preference.ListPreference;

import nl.daldevio.android.MainActivity;
import nl.daldevio.android.menu.MenuEntry;

final class AddSensorClickListener implements DialogInterface.OnClickListener {
    /**
     * True for the positive button and false for the negative button; it picks which of the two
     * actions onClick performs.
     */
    private final boolean addSensor;
    private final Activity activity;
    private final ListPreference preference;

    AddSensorClickListener(final boolean addSensor, final Activity activity, final ListPreference preference) {
        this.addSensor = addSensor;
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (addSensor) {
            ((MainActivity) activity).onMenuItemSelected(MenuEntry.AddSensor);
        } else {
            preference.getDialog().dismiss();
        }
    }
}
