/*
 * Supplies the wind graph: its id, the day and week intervals, and a data string for each
 * interval. buildGraphData looks up the unit of the device held by the base fragment. It then
 * joins the "ws" and "gu" series from GraphHelper with the quoted unit label into one bracketed,
 * comma-separated string.
 */
package nl.daldevio.android.device.wind;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.android.graph.GraphHelper;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;

public final class WindGraphFragment extends AbstractGraphFragment {

  public WindGraphFragment() {
    super();
  }

  @Override
  public final String getGraphId() {
    return "wind";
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
    StringBuilder unitData = new StringBuilder();

    String unit = "";
    // Reads the base fragment's device, which must be a WindMeterDevice when the graph is built,
    // or the cast fails.
    final WindMeterDevice device = (WindMeterDevice) super.getDevice();

    // A null or unmatched unit leaves unit empty, so the label becomes an empty string.
    WindUnit deviceUnit = device.getUnit();
    if (deviceUnit != null) {
      switch (deviceUnit) {
      case KilometerPerHour:
        unit = "km/h";
        break;
      case MeterPerSecond:
        unit = "m/s";
        break;
      case Beaufort:
        unit = "Bft";
        break;
      case Knots:
        unit = "Kts";
        break;
      default:
        break;
      }
    }

    // The quotes make the unit label a string element of the bracketed list, for example "km/h"
    // with its surrounding quotes.
    unitData.append("\"");
    unitData.append(unit);
    unitData.append("\"");

    // Wind speed series, gust series and the quoted unit label
    if (interval.equals("day")) {
      // For "day" the result has the form [ws-data,gu-data, "km/h"] with 1 day of data, and "week"
      // uses 7 days; any other interval returns an empty string.
      result =
          "[" + GraphHelper.getDataForDays(serial, "ws", 1) + ","
              + GraphHelper.getDataForDays(serial, "gu", 1) + ", "
              + unitData.toString() + "]";
    } else if (interval.equals("week")) {
      result =
          "[" + GraphHelper.getDataForDays(serial, "ws", 7) + ","
              + GraphHelper.getDataForDays(serial, "gu", 7) + ", "
              + unitData.toString() + "]";
    }

    return result;
  }
}
