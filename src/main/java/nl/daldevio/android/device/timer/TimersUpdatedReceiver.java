package nl.daldevio.android.device.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;

/**
 * Receiver that shows the application's timers again in the owner's list whenever they change.
 */
final class TimersUpdatedReceiver extends BroadcastReceiver {
	final TimerListFragment owner;

	TimersUpdatedReceiver(final TimerListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The sender has already stored the new timers in the application.
		owner.onUsagesLoaded(Result.Success, DaldeVioApplication.getInstance().getTimers());
	}
}
