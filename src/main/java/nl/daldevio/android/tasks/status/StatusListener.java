/*
 * Callback receiving StatusTask's registration Result on the UI thread.
 */
package nl.daldevio.android.tasks.status;

import nl.daldevio.android.task.Result;

public interface StatusListener
{
	public void onStatusLoaded(Result status);
}
