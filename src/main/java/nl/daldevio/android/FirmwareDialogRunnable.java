package nl.daldevio.android;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

/**
 * Shows the firmware prompt. When urgent, the update is required: the negative button ends the app
 * instead of letting the user skip.
 */
final class FirmwareDialogRunnable implements Runnable {
	final MainActivity activity;
	private final boolean urgent;
	FirmwareDialogRunnable(MainActivity activity, boolean urgent) {
		this.activity = activity;
		this.urgent = urgent;
	}
	@Override
	public final void run() {
		// Create an alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only one alert is kept at a time. The dialog held in activity.alertDialog is dismissed
		// before this one replaces it.
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}

		// Determine the title and message
		if (urgent) {
			builder.setTitle(R.string.dialog_fwrq_title);
			builder.setMessage(R.string.dialog_fwrq_text);
		} else {
			builder.setTitle(R.string.dialog_fw_title);
			builder.setMessage(R.string.dialog_fw_text);
		}

		// When "Install" button is clicked
		builder.setPositiveButton(R.string.dialog_fw_install, new android.content.DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Close the dialog
				dialog.dismiss();

				// Proceed initialization again
				MainActivity.startInitialization(activity, InitializationState.UpdatingFirmware);
			}
		});

		// When "Settings" button is clicked
		builder.setNeutralButton(R.string.dialog_settings, new android.content.DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Open the settings
				activity.onMenuItemSelected(MenuEntry.Settings);
			}
		});

		// When "Close" button is clicked and the firmware is required
		if (urgent) {
			// A required update gives no way back into the app. Declining finishes the activity.
			builder.setNegativeButton(R.string.dialog_close, new android.content.DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int whichButton) {
					// Close the application
					activity.finish();
				}
			});
		}
		// When "Skip" button is clicked and the firmware is not required
		else {
			// Skipping resumes initialization at ReceivingDeviceList, so the UpdatingFirmware
			// state is passed over.
			builder.setNegativeButton(R.string.dialog_fw_skip, new android.content.DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int whichButton) {
					// Close the dialog
					dialog.dismiss();

					// Proceed initialization again
					MainActivity.startInitialization(activity, InitializationState.ReceivingDeviceList);
				}
			});
		}

		// Set non cancelable
		builder.setCancelable(false);

		// Show the dialog
		activity.alertDialog = builder.create();
		// Stored so the next dialog can dismiss it. Because it is not cancelable, back press
		// cannot close it and a button must be chosen.
		activity.alertDialog.show();
	}
}
