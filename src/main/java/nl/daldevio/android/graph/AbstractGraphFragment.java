/*
 * Loads one graph data set per interval key and shows each in a WebView page built from an HTML
 * template. On activity creation it queues one GraphRequest per key. The requests run one
 * ConfigTask at a time, and each onComplete stores the converted data in the shared GraphCache,
 * redraws the matching page and starts the next request. Subclasses supply the keys, the graph id
 * and the conversion of a response into page data, while JSGraphInterface reads the same cache
 * from the page's script.
 */
package nl.daldevio.android.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.GraphRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public abstract class AbstractGraphFragment extends GraphPagerFragment implements ConfigCallback
{
	private Device device;

	/**
	 * Requests waiting for their turn; loadNextGraph takes them off the front one at a time.
	 */
	protected Queue<GraphRequest> pendingQueue = new LinkedList<GraphRequest>();

	/**
	 * Shared with JSGraphInterface and the pages: holds the template text, the data and load state
	 * per key, and the task last started.
	 */
	protected GraphCache graphState = new GraphCache(this);

	JSGraphInterface jsInterface = new JSGraphInterface(this);

	/** Implemented in subclasses to retrieve the interval keys to show. */
	protected abstract List<String> getIntervals();

	/** Implemented in subclasses to construct a graph data string. */
	protected abstract String buildGraphData(String key, String extra);

	/** Implemented in subclasses to retrieve the graph ID. */
	protected abstract String getGraphId();

	/** Returns live data or null. */
	protected String getLiveData()
	{
		return null;
	}

	/**
	 * Filled lazily by createPagerAdapter, which the superclass's onActivityCreated calls before
	 * this class's onActivityCreated reaches its own getIntervals call.
	 */
	protected List<String> intervals = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Log.d("GraphFragment", getArguments().toString());

		device = getDevice();

		if (device != null)
		{
			// The template is read from assets only while the cache has none, so later activity
			// creations reuse the same text.
			if (graphState.currentGraph == null)
			{
				graphState.currentGraph = readAsset("graph_template.hw");
			}

			intervals = getIntervals();

			// Start loading all graphs.
			for (String key : intervals)
			{
				queueGraph(device, key, "");
			}

			// With a single interval there is nothing to page through, so the indicator is hidden
			// but keeps its space, while the title is removed from the layout.
			if (intervals.size() == 1)
			{
				getView().findViewById(R.id.pages).setVisibility(View.INVISIBLE);
				getView().findViewById(R.id.graphtitle).setVisibility(View.GONE);
			}
		}
		else
			Log.d("GraphFragment", "No device");
	}

	protected final GraphCache getGraphState()
	{
		return graphState;
	}

	@Override
	public Device getDevice()
	{
		return DeviceReferenceHelper.getDeviceFromBundle(getArguments());
	}

	@Override
	protected final PagerAdapter createPagerAdapter()
	{
		if (intervals == null)
			intervals = getIntervals();

		return new GraphPagerAdapter(this);
	}

	/**
	 * Reads a text asset line by line and ends every line, the last included, with a newline; any
	 * read failure becomes a RuntimeException naming the asset.
	 */
	private String readAsset(String name)
	{
		StringBuilder code = new StringBuilder();
		try
		{

			BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(name)));
			String line;

			while ((line = reader.readLine()) != null)
			{
				code.append(line).append("\n");
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Failed to load graph component: " + name);
		}
		return code.toString();
	}

	/**
	 * Keys that already have data are skipped, and the key is marked Queued before the duplicate
	 * check. A new request starts loading only when no task exists or the last one has finished;
	 * otherwise the running task's onComplete drains the queue, so at most one request is in
	 * flight. Duplicates are found through GraphRequest equality.
	 */
	protected void queueGraph(Device device, String key, String startAt)
	{
		if (graphState.data.containsKey(key))
			return;

		graphState.availability.put(key, GraphLoadState.Queued);

		GraphRequest request = new GraphRequest(DaldeVioApplication.getInstance().getConnection(), device, key, startAt);

		if (!pendingQueue.contains(request))
		{
			pendingQueue.add(request);
			if (graphState.stats == null || graphState.stats.getStatus() == AsyncTask.Status.FINISHED)
			{
				loadNextGraph();
			}
		}
	}

	/**
	 * Redraws only a page whose WebView carries the key as its tag and is attached to the pager;
	 * otherwise nothing happens here.
	 */
	protected final void displayGraph(String key)
	{
		WebView view = (WebView) getPager().findViewWithTag(key);
		if (view != null)
		{
			writeGraphPage(view, getGraphId(), key);
		}
	}

	/**
	 * On an empty queue stats keeps pointing at the last task, and its FINISHED status lets the
	 * next queueGraph start loading again.
	 */
	protected final void loadNextGraph()
	{
		GraphRequest request = pendingQueue.poll();
		if (request != null)
		{
			graphState.stats = new ConfigTask(this, request);
			graphState.stats.execute();
		}
	}

	@Override
	public final void onComplete(DeviceRequest request, Result status)
	{
		// A result that arrives while the fragment is not visible is dropped, and the queue is not
		// advanced.
		if (!isVisible())
			return;

		GraphRequest graphRequest = (GraphRequest) request;

		if (status == Result.Success)
		{
			// Convert the response into the data passed to the graph page.
			String jsData = buildGraphData(graphRequest.getKey(), graphRequest.getGraphData());

			Log.d("GraphFragment", "*** " + graphRequest.getKey() + " => " + jsData);

			graphState.availability.put(graphRequest.getKey(), GraphLoadState.Available);
			graphState.data.put(graphRequest.getKey(), jsData);

			displayGraph(graphRequest.getKey());
		}
		else
		{
			graphState.availability.put(graphRequest.getKey(), GraphLoadState.Unavailable);
			graphRequest.getKey();

			// The pager adapter is told about the change after the key is marked Unavailable.
			getPager().getAdapter().notifyDataSetChanged();
			
			// Any key other than day, week, month or year falls back to the generic failure
			// message.
			int message = R.string.failed_to_load_graph;
			if (graphRequest.getKey().equals("day"))
			{
				message = R.string.failed_to_load_graph_for_day;
			}
			else if (graphRequest.getKey().equals("week"))
			{
				message = R.string.failed_to_load_graph_for_week;
			}
			else if (graphRequest.getKey().equals("month"))
			{
				message = R.string.failed_to_load_graph_for_month;
			}
			else if (graphRequest.getKey().equals("year"))
			{
				message = R.string.failed_to_load_graph_for_year;
			}
			
			Toast.makeText(getActivity(), getString(message), Toast.LENGTH_SHORT).show();
		}

		// Runs after both outcomes, so each completed request hands over to the next queued one.
		loadNextGraph();
	}

	/**
	 * Writes the template to a private file, with its loader marker replaced by a setupGraph call
	 * for this id and key, then points the WebView at that file. For id g1 and key day the file is
	 * gp_g1day.html. Write failures become a RuntimeException.
	 */
	void writeGraphPage(WebView view, String graphid, String key)
	{
		if (!isVisible())
			return;

		String filename = "gp_" + graphid + key + ".html";

		try
		{
			// Hook load.
			String loader = "<script type='text/javascript'>setupGraph('" + graphid + "', '" + key + "');</script>";
			String code = graphState.currentGraph.replace("<!-- JSLOADER -->", loader);

			FileOutputStream os = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
			os.write(code.getBytes());
			os.close();

			String uri = "file://" + getActivity().getFilesDir() + "/" + filename;
			view.loadUrl(uri);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Failed to load graph template.");
		}
	}

	@Override
	protected final String getPageTitle(int position)
	{
		// Any key other than live, day, week or month gets the year title.
		String interval = intervals.get(position);

		return (interval.equals("live")) ? getString(R.string.live) : interval.equals("day") ? getString(R.string.day) : interval.equals("week") ? getString(R.string.week) : interval.equals("month") ? getString(R.string.month) : getString(R.string.year);
	}

	/**
	 * Tries the pattern with one space between date and time, then one with two spaces; if both
	 * fail, the second ParseException reaches the caller.
	 */
	@SuppressLint("SimpleDateFormat")
	protected static Date parseDate(String dateString) throws ParseException
	{
		Date date;
		try
		{
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateString);
		}
		catch (ParseException e)
		{
			date = new SimpleDateFormat("yyyy-MM-dd  HH:mm").parse(dateString);
		}

		return date;
	}
}
