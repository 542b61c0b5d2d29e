/*
 * Hands its stored step, flag and value to a new PasswordDialogTask on the UI thread; the value
 * stored as password goes on as that task's serial.
 */
package nl.daldevio.android;

import nl.daldevio.android.initialization.InitializationState;

final class PasswordPromptTask implements Runnable {

	final MainActivity activity;

	private final InitializationState state;
	private final String password;
	private final boolean wrongPassword;

	PasswordPromptTask(final MainActivity activity, final InitializationState state, final String password, final boolean wrongPassword) {
		this.activity = activity;
		this.state = state;
		this.password = password;
		this.wrongPassword = wrongPassword;
	}

	@Override
	public final void run() {
		// Already on the UI thread when posted by chooseAddress, so runOnUiThread runs the dialog
		// task at once.
		activity.runOnUiThread(new PasswordDialogTask(activity, wrongPassword, password, state));
	}
}
