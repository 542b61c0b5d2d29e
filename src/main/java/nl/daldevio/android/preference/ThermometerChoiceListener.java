/*
 * Stores each checkbox click of the thermometer dialog into the preference's selected array at the
 * clicked row's index.
 */
package nl.daldevio.android.preference;

import android.content.DialogInterface;

final class ThermometerChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener {
  
  ThermometerChoiceListener(ThermometerSelectionPreference thermometerSelectionPreference) {
    preference = thermometerSelectionPreference;
  }
  
  
  
  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    preference.selected[which] = isChecked;
  }
  
  
  final ThermometerSelectionPreference preference;
}
