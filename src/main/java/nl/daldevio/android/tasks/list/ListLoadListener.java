/*
 * Callback through which ListLoadTask reports its Result and the loaded rules.
 */
package nl.daldevio.android.tasks.list;

import java.util.List;

import nl.daldevio.android.task.Result;
import nl.daldevio.model.Rule;

public interface ListLoadListener
{
	public void onLoaded(Result result, List<Rule> entities);
}
