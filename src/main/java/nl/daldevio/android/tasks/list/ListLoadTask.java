/*
 * Loads the notification rules on a background thread and reports the Result and the list to the
 * listener on the UI thread. An ApiException gives Result.IOException and a null list.
 */
package nl.daldevio.android.tasks.list;

import android.os.AsyncTask;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.notification.NotificationListRequest;
import nl.daldevio.model.Rule;

public final class ListLoadTask
	extends AsyncTask<Void, Void, Void>
{
	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	private List<Rule> results = null;

	private Result status = null;

	private ApiException error = null;
	
	private ListLoadListener listener;
	
	private boolean finished = false;
	
	public ListLoadTask(ListLoadListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Clears the listener, so a later onPostExecute delivers nothing; use it when the receiver
	 * goes away before the task ends.
	 */
	public final void detachListener()
	{
		listener = null;
		if (listener != null && finished)
		{
			listener.onLoaded(status, results);
		}
	}
	
	@Override
	protected final Void doInBackground(Void... params)
	{
		return fetchData();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		finished = true;
		if (listener != null)
			listener.onLoaded(status, results);
	}

	/**
	 * Runs off the UI thread; results reach the listener only through onPostExecute.
	 */
	private Void fetchData()
	{
		try
		{
			NotificationListRequest request = new NotificationListRequest(application.getConnection());
			request.performGet();
			results = request.getNotifications();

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
