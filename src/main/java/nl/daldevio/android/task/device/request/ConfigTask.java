/*
 * Runs a DeviceRequest's performGet in the background and reports the request and its status to a
 * ConfigCallback. Unlike the other tasks, its listener can be replaced after the task has started.
 */
package nl.daldevio.android.task.device.request;

import android.os.AsyncTask;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.DeviceRequest;

/**
 * Task to perform a device request
 *
 */
public final class ConfigTask
	extends AsyncTask<Void, Void, Void>
{
	private ConfigCallback listener = null;
	private DeviceRequest request = null;
	private Result result = null;
	private ApiException error = null;
	private boolean finished = false;

	@Override
	protected final Void doInBackground(Void... params)
	{ return perform(); }
	
	@Override
	protected final void onPostExecute(Void data)
	{
		finished = true;
		if (listener != null)
			listener.onComplete(request, result);
	}
	
	public ConfigTask(ConfigCallback listener, DeviceRequest request)
	{
		this.listener = listener;
		this.request = request;
	}
	
	/**
	 * If the task has already finished, a new non-null listener is called at once with the stored
	 * result, so a late listener still receives the outcome. Passing null just stops delivery.
	 */
	public final void setListener(ConfigCallback listener)
	{
		this.listener = listener;
		if (listener != null && finished)
			listener.onComplete(request, result);
	}
	
	private Void perform()
	{
		try
		{
			request.performGet();
			result = Result.Success;
		} catch (ApiException ex)
		{
			error = ex;
			result = Result.IOException;
		}
		return null;
	}
}
