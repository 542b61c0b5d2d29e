package nl.daldevio.android;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.AlertDialog;

import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.weather.R;

/**
 * Asks the user to update the app itself, replacing any alert that is showing.
 */
final class UpdateDialogRunnable implements Runnable {
	final MainActivity activity;
	UpdateDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Close the existing alert dialog
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}

		// Create an alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_up_title);
		builder.setMessage(R.string.dialog_up_text);

		// When "Market" button is clicked
		builder.setPositiveButton(R.string.dialog_up_market, new android.content.DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				//Go to marketplace
				try {
					final Intent i = new Intent(Intent.ACTION_VIEW);
					// finish() is reached only if startActivity succeeds. Without a market app the
					// toast shows, the app stays open and only the dialog closes.
					i.setData(Uri.parse("market://details?id=nl.daldevio.android"));
					activity.startActivity(i);

					//Close application
					activity.finish();
				} catch (ActivityNotFoundException e) {
					//No market installed, show notification
					Toast.makeText(activity, R.string.dialog_up_market_na, Toast.LENGTH_LONG).show();
				}

				//Close current dialog
				dialog.dismiss();
			}
		});

		// When "Settings" button is clicked, don't dismiss the dialog and open the settings
		builder.setNeutralButton(R.string.dialog_settings, new android.content.DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Open the settings
				activity.onMenuItemSelected(MenuEntry.Settings);
			}
		});

		// When "Close" button is clicked
		builder.setNegativeButton(R.string.dialog_close, new android.content.DialogInterface.OnClickListener() {
			// Leaves the dialog open; finishing the activity ends the app anyway.
			@Override
			public final void onClick(DialogInterface dialog, int whichButton) {
				// Close the application
				activity.finish();
			}
		});

		// Set non cancelable
		builder.setCancelable(false);

		// Show the dialog
		activity.alertDialog = builder.create();
		// Not cancelable, so back press cannot get past the update choice.
		activity.alertDialog.show();
	}
}
