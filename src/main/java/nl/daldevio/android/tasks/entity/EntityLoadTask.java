/*
 * Fetches the notification receivers as devices on a background thread and hands the Result and
 * the list to the listener on the UI thread. An ApiException yields Result.IOException with a null
 * list. Without a listener, the outcome only stays in the fields.
 */
package nl.daldevio.android.tasks.entity;

import android.os.AsyncTask;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.notification.NotificationReceiversRequest;
import nl.daldevio.model.Device;

public final class EntityLoadTask
	extends AsyncTask<Void, Void, Void>
{
	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	private List<Device> entities = null;

	private Result status = null;

	private ApiException error = null;
	
	private EntityLoadListener listener;
	
	private boolean finished = false;
	
	public EntityLoadTask(EntityLoadListener listener)
	{
		this.listener = listener;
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
			listener.onLoaded(status, entities);
	}

	/**
	 * Runs off the UI thread; onPostExecute reads the fields set here only after this returns.
	 */
	private Void fetchData()
	{
		try
		{
			NotificationReceiversRequest request = new NotificationReceiversRequest(application.getConnection());
			request.performGet();
			entities = request.getReceivers();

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
