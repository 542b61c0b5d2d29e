/*
 * Confirm-button listener for a password prompt. It applies the typed text to the app's
 * connection, saves it in PasswordStore under the given key, dismisses the dialog and restarts
 * initialization at the stored state.
 */
package nl.daldevio.android;

import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.widget.EditText;

import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.storage.PasswordStore;

final class PasswordDialogOkListener implements android.content.DialogInterface.OnClickListener {
	final PasswordDialogTask host;
	private final EditText input;
	private final String key;
	private final InitializationState state;
	PasswordDialogOkListener(PasswordDialogTask host, EditText input, String key, InitializationState state) {
		this.host = host;
		this.input = input;
		this.key = key;
		this.state = state;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Use the typed password on the connection now
		host.activity.app.getConnection().setPath(input.getText().toString());
		// The text is read from the field again here; both calls see the same content.
		PasswordStore.setPasswordValue(key, input.getText().toString());

		// Close the dialog
		dialog.dismiss();

		// Proceed initialization again
		MainActivity.startInitialization(host.activity, state);
	}
}
