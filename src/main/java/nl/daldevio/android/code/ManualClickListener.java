/*
 * Opens a dialog for picking a code by hand from two number pickers, a letter and a number, preset
 * from the fragment's current code. OK is handled by ManualDialogOkListener, which builds the code
 * from both pickers and finishes the fragment with it. Cancel is handed to
 * ManualDialogCancelListener.
 */
package nl.daldevio.android.code;

import android.app.AlertDialog;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.Preference.OnPreferenceClickListener;
import com.WazaBe.HoloEverywhere.widget.NumberPicker;

import nl.daldevio.weather.R;

final class ManualClickListener implements OnPreferenceClickListener {

   final CodePreferenceFragment fragment;

   ManualClickListener(final CodePreferenceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onPreferenceClick(final Preference preference) {
      // Inflated without a parent because the view is handed to the dialog below.
      final View layout = fragment.getLayoutInflater().inflate(R.layout.code_manual, null);
      final NumberPicker letterNumberPicker = (NumberPicker) layout.findViewById(R.id.code_manual_letter);
      final NumberPicker digitNumberPicker = (NumberPicker) layout.findViewById(R.id.code_manual_digit);

      final AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
      alert.setTitle(R.string.pref_code_manually);

      alert.setPositiveButton(R.string.dialog_ok, new ManualDialogOkListener(this, letterNumberPicker, digitNumberPicker));
      alert.setNegativeButton(R.string.dialog_cancel, new ManualDialogCancelListener(this));
      alert.setView(layout);

      // load defaults
      int letterValue = 0, digitValue = 1;
      if (CodePreferenceFragment.isValidCode(fragment.currentCode)) {
         // For "C12" this gives letter index 2 and number 12.
         letterValue = fragment.currentCode.charAt(0) - 'A';
         digitValue = Integer.parseInt(fragment.currentCode.substring(1));
      }

      letterNumberPicker.setMinValue(0);
      letterNumberPicker.setMaxValue(15);
      letterNumberPicker.setWrapSelectorWheel(false);
      // Letter values 0 to 15 index the code_manual_letter array, the same array
      // ManualDialogOkListener reads on OK.
      letterNumberPicker.setDisplayedValues(fragment.getResources().getStringArray(R.array.code_manual_letter));
      letterNumberPicker.setValue(letterValue);
      digitNumberPicker.setMinValue(1);
      digitNumberPicker.setMaxValue(16);
      digitNumberPicker.setWrapSelectorWheel(false);
      digitNumberPicker.setValue(digitValue);

      alert.create().show();
      // Returns false after showing the dialog, so the click is reported as not consumed.
      return false;
   }
}
