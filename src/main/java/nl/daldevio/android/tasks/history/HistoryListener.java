/*
 * Callback through which HistoryTask reports its Result and the loaded scheduled actions.
 */
package nl.daldevio.android.tasks.history;

import java.util.List;

import nl.daldevio.android.task.Result;
import nl.daldevio.device.ScheduledAction;

public interface HistoryListener
{
	public void onUsagesLoaded(Result result, List<ScheduledAction> usages);
}
