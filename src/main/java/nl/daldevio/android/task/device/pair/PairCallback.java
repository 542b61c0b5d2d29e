/*
 * Callback that receives only the Result of an edit device request.
 */
package nl.daldevio.android.task.device.pair;

import nl.daldevio.android.task.Result;

public interface PairCallback
{
	public void onComplete(Result status);
}
