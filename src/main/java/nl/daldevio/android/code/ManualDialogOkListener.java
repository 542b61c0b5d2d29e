/*
 * Turns the OK press of the manual code dialog into a code string and finishes the fragment with
 * it.
 */
package nl.daldevio.android.code;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.WazaBe.HoloEverywhere.widget.NumberPicker;

import nl.daldevio.weather.R;

final class ManualDialogOkListener implements OnClickListener {

   private final NumberPicker letterPicker, digitPicker;
   final ManualClickListener manualListener;

   ManualDialogOkListener(final ManualClickListener manualListener, final NumberPicker letterPicker, final NumberPicker digitPicker) {
      this.manualListener = manualListener;
      this.letterPicker = letterPicker;
      this.digitPicker = digitPicker;
   }

   @Override
   public final void onClick(final DialogInterface dialogInterface, final int i) {
      // The dialog is dismissed before the activity is finished.
      dialogInterface.dismiss();
      // The code is the code_manual_letter entry at the letter picker's index followed by the
      // number value; letter index 2 and number 12 give the entry at index 2 followed by "12".
      final StringBuilder newCode = new StringBuilder(manualListener.fragment.getResources().getStringArray(R.array.code_manual_letter)[letterPicker.getValue()]);
      newCode.append(digitPicker.getValue());
      manualListener.fragment.finishWithCode(newCode.toString());
   }

}
