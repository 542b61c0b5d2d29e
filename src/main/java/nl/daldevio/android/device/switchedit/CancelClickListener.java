/*
 * Negative button of the removal dialog: it cancels the dialog, leaves the item in place and keeps
 * the action mode open.
 */
package nl.daldevio.android.device.switchedit;

import android.content.DialogInterface;

final class CancelClickListener  implements DialogInterface.OnClickListener {

    final ActionModeCallback callback;

    CancelClickListener(ActionModeCallback modeCallback) {
        callback = modeCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
