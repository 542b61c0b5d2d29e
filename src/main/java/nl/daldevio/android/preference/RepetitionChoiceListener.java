/*
 * Handles each checkbox click in the repetition dialog by storing the new state in the
 * preference's selected array. It then lets updateSelection recompute the group rows and update
 * the dialog list.
 */
package nl.daldevio.android.preference;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

final class RepetitionChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener {
  
  RepetitionChoiceListener(RepetitionSelectionPreference repetitionSelectionPreference) {
    preference = repetitionSelectionPreference;
  }
  
  
  
  public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // Must come before updateSelection, which reads selected to derive the group rows.
    preference.selected[which] = isChecked;
    
    preference.updateSelection(((AlertDialog) (dialog)).getListView(), which, isChecked);
  }
  
  
  final RepetitionSelectionPreference preference;
}
