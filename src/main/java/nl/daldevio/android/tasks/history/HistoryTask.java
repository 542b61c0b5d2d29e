/*
 * Loads the scheduled timers through TimersRequest on a background thread, then reports the Result
 * and the list to its listener on the UI thread. An ApiException becomes Result.IOException and
 * leaves the list null.
 */
package nl.daldevio.android.tasks.history;

import android.os.AsyncTask;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.schedule.TimersRequest;
import nl.daldevio.device.ScheduledAction;

public final class HistoryTask
	extends AsyncTask<Void, Void, Void>
{
	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	private List<ScheduledAction> usages = null;

	private Result status = null;

	private ApiException error = null;
	
	private HistoryListener listener;
	
	private boolean finished = false;
	
	public HistoryTask(HistoryListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected final Void doInBackground(Void... params)
	{
		return fetchUsages();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		finished = true;
		if (listener != null)
			listener.onUsagesLoaded(status, usages);
	}

	/**
	 * Executes off the UI thread; onPostExecute reads the fields filled here only after it
	 * returns.
	 */
	private Void fetchUsages()
	{
		try
		{
			TimersRequest request = new TimersRequest(application.getConnection());
			request.performGet();
			usages = request.getTimers();

			status = Result.Success;
		}
		catch (ApiException e)
		{
			this.error = e;

			status = Result.IOException;
		}

		return null;
	}
}
