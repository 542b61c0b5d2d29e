/*
 * Builds the alert choices for temperature and humidity. There are two options, and each pairs an
 * above/below event type through a DirectionDeviceMap with its own list of selectable thresholds.
 * getOptions rebuilds these lists on every call from the two static generators. formatDescription
 * turns a chosen event type and threshold back into a localized sentence, using the application
 * instance fetched in the constructor.
 */
package nl.daldevio.android.notification.alerts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.notification.alerts.events.DirectionDeviceMap;
import nl.daldevio.android.notification.alerts.events.EventOption;
import nl.daldevio.android.notification.alerts.events.EventWithValueProvider;
import nl.daldevio.android.notification.alerts.events.SelectableValue;
import nl.daldevio.model.EventType;
import nl.daldevio.weather.R;

public final class TemperatureHumidityAlert extends EventWithValueProvider {

    /**
     * Assigned once in the constructor and read by formatDescription, so it must be set before any
     * description is formatted.
     */
    private DaldeVioApplication application;

    public TemperatureHumidityAlert(final Context context) {
        super(context);

        this.application = DaldeVioApplication.getInstance();
    }

    @Override
    protected final List<EventOption> getOptions() {
        // The order of the additions is the order of the options: temperature first, then
        // humidity.
        List<EventOption> result = new ArrayList<EventOption>();

        result.add(new EventOption(
                DaldeVioApplication.getInstance().getString(R.string.temperature),
                DaldeVioApplication.getInstance().getString(R.string.the_temperature),
                new DirectionDeviceMap(this, EventType.TemperatureAbove, EventType.TemperatureBelow),
                temperatureValues(),
                0));

        result.add(new EventOption(
                DaldeVioApplication.getInstance().getString(R.string.humidity),
                DaldeVioApplication.getInstance().getString(R.string.the_humidity_percentage),
                new DirectionDeviceMap(this, EventType.HumidityAbove, EventType.HumidityBelow),
                humidityValues(),
                0));

        return result;

    }

    @Override
    protected final String formatDescription(final EventType eventType, final double value) {
        switch(eventType) {
            case TemperatureAbove:
                return application.getString(
                        R.string.temperature_above_celcius,
                        formatValue(value));
            case TemperatureBelow:
                return application.getString(
                        R.string.temperature_below_celcius,
                        formatValue(value));
            case HumidityAbove:
                // The cast truncates toward zero, so 55.9 would show as 55. The humidity list
                // holds only whole numbers, so a selected threshold passes through unchanged.
                return application.getString(R.string.humidity_above_percent, (int) value);
            case HumidityBelow:
                return application.getString(R.string.humidity_below_percent, (int) value);

            // Event types not handled here give an empty string rather than an exception.
            default:
                return "";
        }
    }

    private static List<SelectableValue> temperatureValues() {
        List<SelectableValue> result = new ArrayList<SelectableValue>();
        // Half-degree steps from -50 to 50 inclusive give 201 entries. Because 0.5 is exact in
        // binary, the counter reaches exactly 50 without drift.
        for (double d = -50; d <= 50; d = d + 0.5) {
            // The integer is the value times ten, rounded. For example, -12.5 becomes -125 and
            // 21.5 becomes 215, so half degrees stay distinct as whole numbers.
            result.add(new SelectableValue(
                    formatValue(d) + " \u00B0C",
                    (int) Math.round(d * 10),
                    d));
        }

        return result;
    }

    private static List<SelectableValue> humidityValues() {
        List<SelectableValue> result = new ArrayList<SelectableValue>();
        // 101 entries from 0 to 100 inclusive, where the label, the integer and the value all
        // carry the same number.
        for (int i = 0; i <= 100; i ++) {
            result.add(new SelectableValue(
                    i + "%",
                    i,
                    i));
        }

        return result;
    }
}
