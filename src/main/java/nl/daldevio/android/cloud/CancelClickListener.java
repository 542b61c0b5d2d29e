/*
 * Dialog button handler for the account fragment's alerts: any click cancels the dialog that
 * raised it, whatever button index is passed.
 */
package nl.daldevio.android.cloud;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final CloudAccountFragment accountFragment;

    CancelClickListener(CloudAccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
