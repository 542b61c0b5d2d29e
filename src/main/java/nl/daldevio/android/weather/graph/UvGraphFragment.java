/*
 * UV graph fragment with day and week intervals, each a single "uv" series over 1 or 7 days.
 */
package nl.daldevio.android.weather.graph;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.GraphHelper;

public final class UvGraphFragment extends AbstractWeatherGraphFragment {
    
    @Override
    public final String getGraphId() {
        return "uv";
    }
    
    @Override
    public final List<String> getIntervals() {
        return Arrays.asList("day", "week");
    }
    
    @Override
    protected final String buildGraphData(final String id, final String data) {
        // Ids other than "day" and "week" leave the empty string as the result.
        String graph = "";
        if (id.equals("day")) {
            graph = GraphHelper.getDataForDays(data, "uv", 1);
        } else if (id.equals("week")) {
            graph = GraphHelper.getDataForDays(data, "uv", 7);
        }

        return graph;
    }
}
