/*
 * Sends one fire-and-forget HTTP GET to a camera URL on a background thread for
 * CameraControlsHandler. The response is ignored and any failure is only printed, so callers get
 * no result back.
 */
package nl.daldevio.android.device.camera;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URI;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class CameraCommandTask extends AsyncTask
{
	final CameraControlsHandler handler;

	CameraCommandTask(CameraControlsHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	protected final Object doInBackground(Object... urls)
	{
		// Only the first URL is used; the cast relies on callers passing a String array.
		return sendRequest((String[])urls);
	}

	/**
	 * Sends a request to the camera and forget
	 */
	private static Void sendRequest(String... params)
	{
    	Log.v("CameraDetails", "Requesting: " + params[0]);

		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			client.execute(new HttpGet(URI.create(params[0])));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
		
		Log.w("CameraDetails", "Complete: " + params[0]);
		return null;
	}
}
