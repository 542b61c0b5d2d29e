package nl.daldevio.android.graph;

import android.content.res.Resources;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.io.InputStream;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.weather.R;

/**
 * Methods exposed to the graph page's JavaScript. All of them read the owning fragment's
 * graphState.
 */
public class JSGraphInterface
{
	final AbstractGraphFragment fragment;

	public JSGraphInterface(AbstractGraphFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Returns true if data is available for the specified interval.
	 * 
	 * @param interval
	 */
	@JavascriptInterface
	public boolean isGraphDataAvailable(String interval)
	{
		Log.d("JSGraphInterface", "isGraphDataAvailable(" + interval + ")");

		return fragment.graphState.data.containsKey(interval);
	}

	/**
	 * Returns true if no data is available and the load task has completed,
	 * or if the interval is not supported.
	 * 
	 * @param interval
	 */
	@JavascriptInterface
	public boolean isGraphDataUnavailable(String interval)
	{
		Log.d("JSGraphInterface", "isGraphDataUnavailable(" + interval + ")");

		// Keys that were never queued have no availability entry and are reported as unavailable.
		if (!fragment.graphState.availability.containsKey(interval))
		{
			Log.d("JSGraphInterface", "GRAPH: Unsupported graph interval: " + interval);
			return true;
		}
		else
			return fragment.graphState.availability.get(interval) == GraphLoadState.Unavailable;
	}

	/**
	 * Returns the graph data for the specified interval or null if no data is available.
	 * 
	 * @param interval
	 */
	@JavascriptInterface
	public String getGraphData(String interval)
	{
		Log.d("JSGraphInterface", "getGraphData(" + interval + ")");

		// Null until onComplete has stored data for this interval.
		return fragment.graphState.data.get(interval);
	}

	/**
	 * Returns the graph live data.
	 */
	@JavascriptInterface
	public String getGraphLiveData()
	{
		Log.d("JSGraphInterface", "getGraphLiveData()");

		// Null unless a subclass overrides getLiveData.
		return fragment.getLiveData();
	}

	/**
	 * Called by the JS engine to indicate that the graph is now (re)rendered.
	 * 
	 * @param interval
	 */
	@JavascriptInterface
	public void graphRendered(String interval)
	{
		Log.d("JSGraphInterface", "graphRendered(" + interval + ")");

	}

	/**
	 * Returns the language strings or an empty string if these cannot be loaded.
	 */
	@JavascriptInterface
	public String getLanguageStrings()
	{
		Resources res = DaldeVioApplication.getInstance().getResources();
		String json = "";
		try
		{
			// Decoded with the platform's default charset.
			InputStream is = res.openRawResource(R.raw.graph_strings);
			try
			{
				byte[] bytes = new byte[is.available()];
				is.read(bytes);

				json = new String(bytes);
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			// fail silently..
		}

		return json;
	}
}
