/*
 * Wind graph fragment that returns, for the day or week interval, an array of the "ws" and "gu"
 * series followed by a quoted unit label taken from the sensor's wind unit.
 */
package nl.daldevio.android.weather.graph;

import java.util.Arrays;
import java.util.List;

import nl.daldevio.android.graph.GraphHelper;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;

public final class WindGraphFragment extends AbstractWeatherGraphFragment {

    @Override
    public final String getGraphId() {
        return "wind";
    }
    
    @Override
    public final List<String> getIntervals() {
        return Arrays.asList("day", "week");
    }
    
    @Override
    protected final String buildGraphData(final String id, final String data) {
        //Interpret correct unit
        //ws: wind speed, gu: wind gust
        
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        // The cast needs the arguments to reference a wind meter. WeatherReferenceHelper sets such
        // a device's unit code to KilometerPerHour, which this switch labels "km/h".
        WindMeterDevice wind = (WindMeterDevice)WeatherReferenceHelper.createFromArguments(getArguments());
        String unitAbr = null;
        WindUnit unit = wind.getUnit();
        if (unit != null) {
            switch (unit) {
                case KilometerPerHour:
                    unitAbr = "km/h";
                    break;
                case MeterPerSecond:
                    unitAbr = "m/s";
                    break;
                case Beaufort:
                    unitAbr = "Bft";
                    break;
                case Knots:
                    unitAbr = "Kts";
                    break;
                default:
                    break;
            }
        }
        sb.append(unitAbr);
        sb.append("\"");
        
        String graph = "";
        // For example, a week request gives "[<ws over 7 days>,<gu over 7 days>, "km/h"]"; any
        // other id returns an empty string.
        if (id.equals("day")) {
            graph = "[" + GraphHelper.getDataForDays(data, "ws", 1) + "," + GraphHelper.getDataForDays(data, "gu", 1) + ", " + sb.toString() + "]";
        } else if (id.equals("week")) {
            graph = "[" + GraphHelper.getDataForDays(data, "ws", 7) + "," + GraphHelper.getDataForDays(data, "gu", 7) + ", " + sb.toString() + "]";
        }

        return graph;
    }
}
