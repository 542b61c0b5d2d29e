/*
 * Supplies a button handler that does nothing itself; it serves as the cancel button of the
 * registration-failure dialog.
 */
package nl.daldevio.android.notification;

import android.content.DialogInterface;

final class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogListener(NotificationRegistration notificationregistration)
    {
        owner = notificationregistration;
    }

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
    {
        // do nothing
    }

    final NotificationRegistration owner;
}
