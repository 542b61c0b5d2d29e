/*
 * Handles the positive button of the registration-failure dialog by opening a screen where the
 * user can add an account. It starts that screen from the owning registration's activity and
 * reports launch failures there.
 */
package nl.daldevio.android.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import nl.daldevio.weather.R;

final class AddGoogleAccountListener implements DialogInterface.OnClickListener {
    final NotificationRegistration owner;

    AddGoogleAccountListener(NotificationRegistration notificationregistration) {
        owner = notificationregistration;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.google.android.gsf", "com.google.android.gsf.login.AccountIntroActivity");
            // A null resolve result means no activity answers this explicit component, so the code
            // falls back to the generic add-account settings action, narrowed by the authorities
            // extra.
            if (owner.activity.getPackageManager().resolveActivity(intent, 0x10000) == null) {
                intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                intent.putExtra("authorities", new String[] { "gmail-ls" });
            }
            owner.activity.startActivityForResult(intent, 42);
        } catch (Exception exception) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.err_unknown_error_add_google_acc), Toast.LENGTH_SHORT).show();
        }
    }
}
