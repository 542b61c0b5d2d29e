package nl.daldevio.android.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives status update broadcasts and refreshes the list of the owning {@link DeviceDetailsFragment}.
 */
final class DeviceStatusReceiver extends BroadcastReceiver
{
	/**
	 * The receiver keeps a strong reference to its fragment for as long as it lives.
	 */
	DeviceStatusReceiver(final DeviceDetailsFragment aOwner)
	{
		owner = aOwner;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// Broadcasts arriving while the fragment is hidden, or while shouldReloadOnStatus returns
		// false, are dropped rather than queued.
		if (owner.isVisible() && owner.shouldReloadOnStatus())
		{
			// Reload the list items.
			owner.refreshList();
			
			// Update GUI.
			owner.listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The owner.
	 */
	DeviceDetailsFragment owner;
}
