package nl.daldevio.android.task.device.probe;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.request.device.AddDeviceRequest;

/**
 * Receives the add-device result from ProbeTask on the main thread, after the background request
 * ends.
 */
public interface ProbeCallback
{
	/**
	 * Notifies of the result of the task.
	 * 
	 * @param request The request that was used
	 * @param status Provides completion status
	 * @param value The value returned by the request, or -1 if it failed
	 */
	public void onComplete(AddDeviceRequest request, Result status, int value);
}
