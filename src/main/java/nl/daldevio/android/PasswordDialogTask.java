/*
 * Shows the password dialog for the current gateway connection in the activity's shared
 * alertDialog slot, replacing any dialog already there. Its text names the connection's host, and
 * its title tells a first request from a wrong password. OK hands the typed password, serial and
 * step to PasswordDialogOkListener, and the other button goes to OpenSettingsClickListener.
 */
package nl.daldevio.android;

import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.widget.EditText;
import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.weather.R;

final class PasswordDialogTask implements Runnable {

	final MainActivity activity;

	private final boolean wrongPassword;
	private final String serial;
	private final InitializationState state;

	PasswordDialogTask(final MainActivity activity, final boolean wrongPassword, final String serial, final InitializationState state) {
		this.activity = activity;
		this.wrongPassword = wrongPassword;
		this.serial = serial;
		this.state = state;
	}

	@Override
	public final void run() {

		// The activity keeps one dialog at a time in alertDialog, so an earlier one is closed
		// first.
		if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
			activity.alertDialog.dismiss();
		}

		Log.d(MainActivity.class.getSimpleName(), "Connection info (password required): " + activity.app.getConnection());

		final View differentPasswordView = LayoutInflater.from(activity).inflate(R.layout.password_input_dialog, null);
		final TextView tv = (TextView) differentPasswordView.findViewById(R.id.password_input_dialog_text);
		// The layout text is used as a format string filled with the host, so a connection must be
		// set before this runs.
		tv.setText(String.format(tv.getText().toString(), activity.app.getConnection().getHost()));

		final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		// Not cancelable, so back or an outside tap do not close it; only its buttons or a later
		// dismiss do.
		adb.setCancelable(false);
		adb.setTitle(wrongPassword ? activity.getString(R.string.incorrect_password) : activity.getString(R.string.password_required));
		adb.setView(differentPasswordView);
		final EditText passwordField = (EditText) differentPasswordView.findViewById(R.id.password_input_dialog_password);

		adb.setPositiveButton(R.string.dialog_ok, new PasswordDialogOkListener(this, passwordField, serial, state));
		adb.setNegativeButton(R.string.dialog_settings, new OpenSettingsClickListener(this));
		adb.setCancelable(false);

		// Kept on the activity so the next run of this task can dismiss it.
		activity.alertDialog = adb.create();
		activity.alertDialog.show();
	}
}
