/*
 * Broadcast receiver that makes the edit fragment reload its receiver selections whenever a
 * broadcast arrives.
 */
package nl.daldevio.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receive registration event and reload */
final class RegistrationIdReceiver extends BroadcastReceiver {

	final NotificationEditFragment fragment;

	/** Main constructor */
	RegistrationIdReceiver(NotificationEditFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored, so every delivery triggers a full reload.
		Log.d(getClass().getName(), "Receiver ID was changed");
		// Reload selections
		fragment.loadReceivers();
	}
}
