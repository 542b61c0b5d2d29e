/*
 * Runs an AddDeviceRequest in the background and reports its integer result, its status and the
 * request itself to a ProbeCallback. perform and notifyResult are protected hooks called from
 * doInBackground and onPostExecute, so a subclass can replace both the work and the reporting.
 */
package nl.daldevio.android.task.device.probe;

import android.os.AsyncTask;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.AddDeviceRequest;

public class ProbeTask
	extends AsyncTask<Void, Void, Void>
{
	private ProbeCallback listener = null;
	private AddDeviceRequest request = null;
	/**
	 * Starts at -1 and keeps that value when execute throws, which gives the failure value the
	 * callback receives.
	 */
	private int value = -1;
	private Result status = null;
	private ApiException error = null;
	private boolean finished = false;

	@Override
	protected Void doInBackground(Void... params)
	{ return perform(); }
	
	@Override
	protected void onPostExecute(Void data)
	{ notifyResult(); }
	
	public ProbeTask(ProbeCallback listener, AddDeviceRequest request)
	{
		this.listener = listener;
		this.request = request;
	}
	
	protected Void perform()
	{
		try
		{
			value = request.execute();
			status = Result.Success;
		} catch (ApiException ex)
		{
			error = ex;
			status = Result.IOException;
		}
		return null;
	}
	
	protected void notifyResult()
	{
		finished = true;
		if (listener != null)
			listener.onComplete(request, status, value);
	}
	
	public ApiException getError()
	{ return error; }
}
