/*
 * Callback receiving InfoTask's Result together with its sunrise and sunset strings.
 */
package nl.daldevio.android.tasks.info;

import nl.daldevio.android.task.Result;

public interface InfoListener
{
	public void onInfoLoaded(Result result, String primary, String secondary);
}
