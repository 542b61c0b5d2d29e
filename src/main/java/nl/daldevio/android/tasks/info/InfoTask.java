/*
 * Requests today's sunrise and sunset on a background thread and delivers them, with the Result,
 * to the listener on the UI thread as primary and secondary strings. On an ApiException both
 * strings stay null and the Result is IOException.
 */
package nl.daldevio.android.tasks.info;

import android.os.AsyncTask;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.devices.SunTimesResponse;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.schedule.SunTimesTodayRequest;

public final class InfoTask
	extends AsyncTask<Void, Void, Void>
{
	private DaldeVioApplication application = DaldeVioApplication.getInstance();

	private String primary = null;

	private String secondary = null;
	
	private Result status = null;

	private ApiException error = null;
	
	private InfoListener listener;
	
	private boolean finished = false;
	
	public InfoTask(InfoListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected final Void doInBackground(Void... params)
	{
		return fetchInfo();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		finished = true;
		if (listener != null)
			listener.onInfoLoaded(status, primary, secondary);
	}

	private Void fetchInfo()
	{
		try
		{
			// The listener's primary argument carries the sunrise and its secondary argument the
			// sunset.
			SunTimesResponse response = new SunTimesTodayRequest(application.getConnection()).performGet();
			
			primary = response.getSunrise();
			secondary = response.getSunset();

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
