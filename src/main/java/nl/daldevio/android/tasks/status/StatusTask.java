/*
 * Runs ReceiverRegistrar.registerReceiver on a background thread and passes its Result to the
 * listener on the UI thread. An ApiException becomes Result.IOException and is kept for getError.
 */
package nl.daldevio.android.tasks.status;

import android.os.AsyncTask;

import nl.daldevio.android.notification.ReceiverRegistrar;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;

public final class StatusTask
	extends AsyncTask<Void, Void, Void>
{
	private Result status = null;

	private ApiException error = null;
	
	private StatusListener listener;
	
	private boolean finished = false;
	
	public StatusTask(StatusListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected final Void doInBackground(Void... params)
	{
		return fetchStatus();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		finished = true;
		if (listener != null)
			listener.onStatusLoaded(status);
	}

	private Void fetchStatus()
	{
		try
		{
			// Cleared first so getError reflects only the latest run.
			error = null;
			status = ReceiverRegistrar.registerReceiver();
		}
		catch (ApiException e)
		{
			this.error = e;

			status = Result.IOException;
		}

		return null;
	}

	/**
	 * Null after a registration that threw no ApiException.
	 */
	public final ApiException getError()
	{
		return error;
	}
}
