package nl.daldevio.android;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

final class ErrorDialogRunnable implements Runnable {
	final MainActivity activity;
	private final String title;
	private final String message;
	/**
	 * When null, no Retry button is shown. Otherwise Retry resumes initialization at this state.
	 */
	private final InitializationState retryState;
	ErrorDialogRunnable(MainActivity activity, String title, String message, InitializationState retryState) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.retryState = retryState;
	}
	@Override
	public final void run() {
		// Close the existing alert dialog
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}

		// Create an alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);

		// When "Settings" button is clicked
		builder.setPositiveButton(R.string.dialog_settings, new android.content.DialogInterface.OnClickListener() {
			// Unlike the firmware and update dialogs, Settings here closes the dialog before
			// opening the settings.
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Close the dialog
				dialog.dismiss();

				// Open the settings
				activity.onMenuItemSelected(MenuEntry.Settings);
			}
		});

		// Add retry button when the retry state is set
		if (retryState != null) {
			builder.setNeutralButton(R.string.dialog_retry, new android.content.DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int whichButton) {
					// Close the dialog
					dialog.dismiss();

					// Re-initialize and retry
					MainActivity.startInitialization(activity, retryState);
				}
			});
		}

		// When "Close" button is clicked
		builder.setNegativeButton(R.string.dialog_close, new android.content.DialogInterface.OnClickListener() {
			// Finishes the activity whichever way the dialog is closed by this button.
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Cancel the dialog
				dialog.cancel();

				// Close the application
				activity.finish();
			}
		});

		// Set cancelable
		builder.setCancelable(true);

		// Show the dialog
		activity.alertDialog = builder.create();
		// This dialog is cancelable, so back press closes it without retrying or finishing the
		// activity.
		activity.alertDialog.show();
	}
}
