package nl.daldevio.android.device.camera;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.app.Fragment;

import nl.daldevio.android.device.DetailsNavigator;

/**
 * Event listener for a dialog with a cancel button
 */
final class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
	final CameraStreamTask task;

	CancelDialogListener(CameraStreamTask task)
	{
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Closes the dialog and returns the user
        dialog.cancel();
        // Without a retry there is no stream to show, so the user leaves the camera details.
        DetailsNavigator.navigateBack((Fragment) task.fragment);
	}
}
