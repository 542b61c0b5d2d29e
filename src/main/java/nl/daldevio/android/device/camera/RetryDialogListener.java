package nl.daldevio.android.device.camera;

import android.content.DialogInterface;

import nl.daldevio.device.CameraDevice;

/**
 * Event listener for a dialog supporting a positive button
 */
final class RetryDialogListener implements android.content.DialogInterface.OnClickListener
{
	final CameraStreamTask task;
	
	RetryDialogListener(CameraStreamTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Closes the dialog and retries the action
        dialog.dismiss();
        // A new task is needed because an AsyncTask can run only once. It reuses the fragment's
        // camera settings.
        new CameraStreamTask(task.fragment).execute(new CameraDevice[]{task.fragment.cameraSettings});
	}
}
