/*
 * Closes the device-name dialog when its cancel button is pressed, without saving a name or
 * starting any registration work.
 */
package nl.daldevio.android.notification;

import android.content.DialogInterface;

final class NameDialogCancelListener implements DialogInterface.OnClickListener {
    final NotificationRegistration owner;

    NameDialogCancelListener(NotificationRegistration notificationregistration) {
        owner = notificationregistration;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
