/*
 * Rain graph fragment that turns the fetched data into one "mm" series spanning 7, 31 or 366 days
 * for the week, month and year intervals.
 */
package nl.daldevio.android.weather.graph;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.GraphHelper;

public final class RainGraphFragment extends AbstractWeatherGraphFragment {

    @Override
    public final String getGraphId() {
        return "rain";
    }
    
    @Override
    public final List<String> getIntervals() {
        return Arrays.asList("week", "month", "year");
    }
    
    @Override
    protected final String buildGraphData(final String id, final String data) {
        String graph = "";
        // Any other id gives an empty string; 31 and 366 days cover the longest month and a leap
        // year.
        if (id.equals("week")) {
            graph = GraphHelper.getDataForDays(data, "mm", 7);            
        } else if (id.equals("month")) {
            graph = GraphHelper.getDataForDays(data, "mm", 31);
        } else if (id.equals("year")) {
            graph = GraphHelper.getDataForDays(data, "mm", 366);
        }
        
        return graph;
    }
}
