/*
 * Runs an EditDeviceRequest's performGet in the background and passes only the resulting status to
 * a PairCallback on the UI thread.
 */
package nl.daldevio.android.task.device.pair;

import android.os.AsyncTask;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.EditDeviceRequest;

/**
 * Task to perform an edit device request
 *
 */
public final class PairTask
	extends AsyncTask<Void, Void, Void>
{
	private PairCallback listener = null;
	private EditDeviceRequest request = null;
	private Result status = null;
	private ApiException error = null;
	private boolean finished = false;

	@Override
	protected final Void doInBackground(Void... params)
	{ return perform(); }
	
	@Override
	protected final void onPostExecute(Void data)
	{
		finished = true;
		// A null listener is allowed, and the result is then dropped.
		if (listener != null)
			listener.onComplete(status);
	}
	
	public PairTask(PairCallback listener, EditDeviceRequest request)
	{
		this.listener = listener;
		this.request = request;
	}
	
	private Void perform()
	{
		try
		{
			request.performGet();
			status = Result.Success;
		} catch (ApiException ex)
		{
			// The exception is kept for getError because the callback receives only the status; a
			// failed request reports IOException.
			error = ex;
			status = Result.IOException;
		}
		return null;
	}
	
	public final ApiException getError()
	{ return error; }
}
