package nl.daldevio.android.notification;

import android.content.DialogInterface;

/** Process click on a Cancel button */
final class CancelClickListener implements DialogInterface.OnClickListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	CancelClickListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancelling rather than dismissing also fires any cancel listener set on the dialog.
		dialog.cancel();
	}
}
