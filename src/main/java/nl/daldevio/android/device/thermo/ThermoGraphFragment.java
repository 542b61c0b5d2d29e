/*
 * Supplies the temperature graph with four intervals. Each known interval yields a bracketed pair
 * built from two GraphHelper series over the same day count.
 */
package nl.daldevio.android.device.thermo;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;

public final class ThermoGraphFragment extends AbstractGraphFragment
{
	@Override
	public String getGraphId ()
	{
		return "temperature";
	}

	@Override
	public List<String> getIntervals ()
	{
		return Arrays.asList(new String[] { "day", "week", "month", "year" });
	}

	@Override
	protected String buildGraphData (String data, String interval)
	{
		// The first argument selects the branch and the second goes to GraphHelper. Day and week
		// pair the "te" and "hu" series over 1 or 7 days, while month and year pair "te+" and
		// "te-" over 31 or 366 days. Unmatched input returns an empty string rather than a pair.
		if(data.equals("day"))
		{
			return new StringBuilder("[")
					.append(GraphHelper.getDataForDays(interval, "te", 1)).append(",")
					.append(GraphHelper.getDataForDays(interval, "hu", 1))
				.append("]").toString();
		}
		else if(data.equals("week"))
		{
			return new StringBuilder("[")
					.append(GraphHelper.getDataForDays(interval, "te", 7)).append(",")
					.append(GraphHelper.getDataForDays(interval, "hu", 7))
				.append("]").toString();
		}
		else if(data.equals("month"))
		{
			return new StringBuilder("[")
					.append(GraphHelper.getDataForDays(interval, "te+", 31)).append(",")
					.append(GraphHelper.getDataForDays(interval, "te-", 31))
				.append("]").toString();
		}
		else if(data.equals("year"))
		{
			return new StringBuilder("[")
					.append(GraphHelper.getDataForDays(interval, "te+", 366)).append(",")
					.append(GraphHelper.getDataForDays(interval, "te-", 366))
				.append("]").toString();
		}

		return "";
	}
}
