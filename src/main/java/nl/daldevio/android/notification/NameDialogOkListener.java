/*
 * Handles the OK button of the device-name dialog. An empty entry reopens the dialog, and any
 * other text starts registration with that text as the name.
 */
package nl.daldevio.android.notification;

import android.content.DialogInterface;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.widget.EditText;

import nl.daldevio.weather.R;

final class NameDialogOkListener implements DialogInterface.OnClickListener {
    final NotificationRegistration owner;
    private final EditText nameInput;
    private final String defaultName;

    NameDialogOkListener(NotificationRegistration notificationregistration, EditText edittext, String s) {
        owner = notificationregistration;
        nameInput = edittext;
        defaultName = s;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {
        if (nameInput.getText().toString().length() == 0) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.please_enter_a_valid_device_name_), Toast.LENGTH_SHORT).show();
            // A fresh dialog is built and pre-filled with the original default name, so the empty
            // entry is replaced rather than kept.
            owner.showNameDialog(defaultName);
            return;
        } else {
            owner.registerWithName(nameInput.getText().toString());
            return;
        }
    }
}
