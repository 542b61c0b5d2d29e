/*
 * Handles the confirm button of the fragment's removal dialog. It closes the dialog, starts a
 * background request that removes the fragment's notification, and shows a progress dialog while
 * that request runs.
 */
package nl.daldevio.android.notification;

import android.content.DialogInterface;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.notification.NotificationRemoveRequest;
import nl.daldevio.weather.R;

/** Process click on a Confirm button */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final NotificationEditFragment fragment;

	/** Create new listener with parent fragment */
	ConfirmClickListener(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The confirm dialog is closed first, so only the progress dialog stays on screen.
		dialog.dismiss();

		// Remove the notification
		fragment.configTask = new ConfigTask(fragment, new NotificationRemoveRequest(DaldeVioApplication
				.getInstance().getConnection(), fragment.notification));
		// The task is kept on the fragment in configTask, so the running request stays reachable
		// from the fragment.
		fragment.configTask.execute();
		fragment.showProgress(fragment.getRemovingText(), fragment.getString(R.string.please_wait));
	}
}
