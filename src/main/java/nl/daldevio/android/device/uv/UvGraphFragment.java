/*
 * Supplies the UV graph's id and its two intervals, day and week. For each interval it returns the
 * data string that GraphHelper builds from the "uv" series for the given serial.
 */
package nl.daldevio.android.device.uv;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;

public final class UvGraphFragment extends AbstractGraphFragment {

  public UvGraphFragment() {
    super();
  }

  @Override
  public final String getGraphId() {
    return "uv";
  }

  @Override
  public final List<String> getIntervals() {
    List<String> intervals = Arrays.asList("day", "week");
    return intervals;
  }

  @Override
  protected final String buildGraphData(final String interval,
      final String serial) {
    String result = "";
    // "day" requests 1 day and "week" 7 days; any other interval string returns an empty result.
    if (interval.equals("day")) {
      result = GraphHelper.getDataForDays(serial, "uv", 1);
    } else if (interval.equals("week")) {
      result = GraphHelper.getDataForDays(serial, "uv", 7);
    }
    return result;
  }
}
