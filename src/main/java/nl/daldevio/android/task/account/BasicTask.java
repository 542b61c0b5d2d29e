/*
 * Runs a CloudRequest's performGet on a background thread and reports back on the UI thread.
 * perform records Success, or IOException together with the thrown ApiException. onPostExecute
 * then hands the session and status to the listener if one is set, and getError exposes the
 * exception afterwards.
 */
package nl.daldevio.android.task.account;

import android.os.AsyncTask;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.account.cloud.CloudRequest;

public final class BasicTask
	extends AsyncTask<Void, Void, Void>
{
	private BasicCallback listener = null;
	private CloudRequest session = null;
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
			listener.onComplete(session, result);
	}
	
	public BasicTask(BasicCallback listener, CloudRequest session)
	{
		this.listener = listener;
		this.session = session;
	}
	
	private Void perform()
	{
		try
		{
			session.performGet();
			result = Result.Success;
		} catch (ApiException ex)
		{
			error = ex;
			result = Result.IOException;
		}
		return null;
	}
	
	public final ApiException getError()
	{ return error; }
}
