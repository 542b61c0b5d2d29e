package nl.daldevio.android.code;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Closes the manual code dialog without a code; the selection screen stays open.
 */
final class ManualDialogCancelListener implements OnClickListener {

   final ManualClickListener manualListener;

   ManualDialogCancelListener(final ManualClickListener manualListener) {
      this.manualListener = manualListener;
   }

   @Override
   public final void onClick(final DialogInterface dialogInterface, final int i) {
      dialogInterface.cancel();
   }

}
