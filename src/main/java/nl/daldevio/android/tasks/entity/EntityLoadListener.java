/*
 * Callback through which EntityLoadTask reports its Result and the loaded devices.
 */
package nl.daldevio.android.tasks.entity;

import java.util.List;

import nl.daldevio.android.task.Result;
import nl.daldevio.model.Device;

public interface EntityLoadListener
{
	public void onLoaded(Result result, List<Device> entities);
}
