/*
 * Dialog button listener that opens the settings through the activity held by its
 * PasswordDialogTask, without dismissing the dialog.
 */
package nl.daldevio.android;

import android.content.DialogInterface;

import nl.daldevio.android.menu.MenuEntry;

final class OpenSettingsClickListener implements android.content.DialogInterface.OnClickListener {
	final PasswordDialogTask host;

	OpenSettingsClickListener(PasswordDialogTask host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Open the settings
		host.activity.onMenuItemSelected(MenuEntry.Settings);
	}
}
