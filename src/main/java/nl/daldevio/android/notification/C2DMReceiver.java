/*
 * Receives C2DM broadcasts and passes their outcome to the NotificationCenter singleton. A
 * registration response is handled by the first case that applies, tested in this order: an error
 * extra, then an unregistered extra, then a registration id. A message broadcast is turned into a
 * PushNotification and shown with the receiving context.
 */
package nl.daldevio.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class C2DMReceiver extends BroadcastReceiver {

	private final static String TAG = C2DMReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Because the error extra is tested first, a response that carries an error clears the
		// stored id even if it also holds a registration_id.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			Log.d(TAG, "Received C2DM registration response");
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (error != null) {
				Log.d(TAG, "C2DM registration failed: " + intent.getStringExtra("error"));
				// The id is cleared before the error is recorded, so a failed registration never
				// leaves an old id in place.
				NotificationCenter.getInstance().setRegistrationId(null);
				// Known error strings are matched case-insensitively; any other string, such as
				// "FOO", falls through to RegistrationError.Unknown.
				if (error.equalsIgnoreCase("ACCOUNT_MISSING")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.AccountMissing);
				} else if (error.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.ServiceNotAvailable);
				} else if (error.equalsIgnoreCase("AUTHENTICATION_FAILED")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.AuthenticationFailed);
				} else if (error.equalsIgnoreCase("TOO_MANY_REGISTRATIONS")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.TooManyRegistrations);
				} else if (error.equalsIgnoreCase("INVALID_SENDER")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.InvalidSender);
				} else if (error.equalsIgnoreCase("PHONE_REGISTRATION_ERROR")) {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.PhoneRegistrationError);
				} else {
					NotificationCenter.getInstance().setRegistrationError(RegistrationError.Unknown);
				}
			} else if (intent.getStringExtra("unregistered") != null) {
				Log.d(TAG, "C2DM unregistered successfully");
				NotificationCenter.getInstance().setRegistrationId(null);
				// Unregistering resets the error to None.
				NotificationCenter.getInstance().setRegistrationError(RegistrationError.None);
			} else if (registrationId != null) {
				Log.d(TAG, "C2DM registration succeeded.");
				Log.d(TAG, "C2DM registration ID: " + registrationId);
				// A successful registration only stores the id; it does not reset an error
				// recorded earlier.
				NotificationCenter.getInstance().setRegistrationId(registrationId);
			}
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			Log.d(TAG, "Received C2DM message: " + intent.toString());
			Log.d(TAG, "Received C2DM message (extra): " + intent.getExtras().keySet());
			// The PushNotification is built from all of the intent's extras.
			PushNotification data = PushNotification.fromBundle(intent.getExtras());
			Log.d(TAG, "C2DM Data: " + data.toString());
			NotificationCenter.getInstance().showNotification(context, data);
		}
	}

}
