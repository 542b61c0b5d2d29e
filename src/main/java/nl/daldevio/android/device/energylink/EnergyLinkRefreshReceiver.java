/*
 * Refreshes the EnergyLink fragment each time the broadcast it is registered for arrives.
 */
package nl.daldevio.android.device.energylink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the EnergyLink dashboard when the device status was updated.
 */
final class EnergyLinkRefreshReceiver extends BroadcastReceiver {
	final EnergyLinkFragment fragment;

	EnergyLinkRefreshReceiver(final EnergyLinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// run() is called directly, so the refresh runs on the thread that delivers the broadcast.
		new EnergyLinkRefreshTask(fragment).run();
	}
}
