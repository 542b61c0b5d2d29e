/*
 * Callback that receives the DeviceRequest a ConfigTask ran, together with its Result.
 */
package nl.daldevio.android.task.device.request;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.request.device.DeviceRequest;

public interface ConfigCallback
{
	public void onComplete(DeviceRequest request, Result status);
}
