/*
 * Supplies the rain graph: its id, the three selectable intervals, and for each interval the
 * GraphHelper data over 7, 31 or 366 days.
 */
package nl.daldevio.android.device.rain;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;

public final class RainGraphFragment extends AbstractGraphFragment
{
	@Override
	public String getGraphId ()
	{
		return "rain";
	}
	
	@Override
	public List<String> getIntervals ()
	{
		return Arrays.asList(new String[] { "week", "month", "year" });
	}
	
	@Override
	protected String buildGraphData (String data, String interval)
	{
		// The first argument is matched against the interval names and the second is passed
		// through to GraphHelper. An unknown name yields an empty string.
		if(data.equals("week"))
		{
			return GraphHelper.getDataForDays(interval, "mm", 7);
		}
		else if(data.equals("month"))
		{
			return GraphHelper.getDataForDays(interval, "mm", 31);
		}
		else if(data.equals("year"))
		{
			return GraphHelper.getDataForDays(interval, "mm", 366);
		}
		
		return "";
	}
}
