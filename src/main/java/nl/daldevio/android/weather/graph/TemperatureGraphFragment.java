/*
 * Temperature graph fragment that builds, for each interval, a bracketed array of two series taken
 * from the response by key.
 */
package nl.daldevio.android.weather.graph;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.GraphHelper;

public final class TemperatureGraphFragment extends AbstractWeatherGraphFragment {

    @Override
    public final String getGraphId() {
        return "temperature";
    }
    
    @Override
    public final List<String> getIntervals() {
        return Arrays.asList("day", "week", "month", "year");
    }
    
    @Override
    protected final String buildGraphData(final String id, final String data) {
        String graph = "";
        // Day and week pair the "te" and "hu" series over 1 or 7 days; for example, week gives
        // "[<te over 7 days>,<hu over 7 days>]".
        if (id.equals("day")) {            
            graph = "[" + GraphHelper.getDataForDays(data, "te", 1) + "," + GraphHelper.getDataForDays(data, "hu", 1) + "]";
        } else if (id.equals("week")) {
            graph = "[" + GraphHelper.getDataForDays(data, "te", 7) + "," + GraphHelper.getDataForDays(data, "hu", 7) + "]";
        } else if (id.equals("month")) {
            // Month and year switch to the "te+" and "te-" series over 31 or 366 days, and an
            // unknown id returns an empty string.
            graph = "[" + GraphHelper.getDataForDays(data, "te+", 31) + "," + GraphHelper.getDataForDays(data, "te-", 31) + "]";
        } else if (id.equals("year")) {
            graph = "[" + GraphHelper.getDataForDays(data, "te+", 366) + "," + GraphHelper.getDataForDays(data, "te-", 366) + "]";
        }

        return graph;
    }
}
