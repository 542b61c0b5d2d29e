/*
 * Supplies the energy graph: its id, the four selectable intervals, and the data for each
 * interval. It delegates to GraphHelper with a field key and a span in days.
 */
package nl.daldevio.android.device.meter.energy;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;

public final class EnergyGraphFragment extends AbstractGraphFragment {

	@Override
	public final String getGraphId() {
		return "energy";
	}

	@Override
	public final List<String> getIntervals() {
		return Arrays.asList(new String[] {"day", "week", "month", "year"});
	}

	@Override
	protected final String buildGraphData(String interval, String data) {
		final String json;

		// The "day" interval reads the "po" field over 1 day; week, month and year read "co" over
		// 7, 31 and 366 days. Any other interval yields an empty string.
		if (interval.equals("day")) {
			json = GraphHelper.getDataForDays(data, "po", 1);
		} else if (interval.equals("week")) {
			json = GraphHelper.getDataForDays(data, "co", 7);
		} else if (interval.equals("month")) {
			json = GraphHelper.getDataForDays(data, "co", 31);
		} else if (interval.equals("year")) {
			json = GraphHelper.getDataForDays(data, "co", 366);
		} else {
			json = "";
		}

		return json;
	}
}
