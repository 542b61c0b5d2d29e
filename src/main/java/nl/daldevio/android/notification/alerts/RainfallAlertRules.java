/*
 * Supplies a single rainfall alert option whose above/below directions map to the two rainfall
 * event types, with a threshold list in millimetres, and renders a chosen event type and value as
 * a localized sentence.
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

public final class RainfallAlertRules extends EventWithValueProvider {

    private DaldeVioApplication application = DaldeVioApplication.getInstance();
	
    public RainfallAlertRules(final Context context) {
        super(context);
    }

    @Override
    protected List<EventOption> getOptions() {

        // List of rain events
        final List<EventOption> eventTypes = new ArrayList<EventOption>();

        // Rainfall settings
        eventTypes.add(new EventOption(
        		application.getString(R.string.rainfall),
        		application.getString(R.string.the_rainfall),
                new DirectionDeviceMap(this, EventType.RainfallAbove, EventType.RainfallBelow),
                buildRainfallThresholds(), // Threshold in mm
                105));

        return eventTypes;
    }

    @Override
    protected String formatDescription(final EventType eventType, final double value) {

        // Format
        switch (eventType) {
            case RainfallAbove:
                return application.getString(R.string.rainfall_above_mm, formatValue(value));
            case RainfallBelow:
                return application.getString(R.string.rainfall_below_mm, formatValue(value));
        }

        // Reached for any event type other than the two rainfall types.
        return "";
    }

    /**
     * Builds list of predetermined rainfall thresholds (in mm).
     *
     * @return list of thresholds
     */
    private static List<SelectableValue> buildRainfallThresholds() {

        final List<SelectableValue> thresholds = new ArrayList<SelectableValue>();

        // Steps by 0.7 mm from 0 while the sum stays at or below 100, giving 143 entries that end
        // at 99.4. The sum builds up binary rounding error, which Math.round(i * 10) absorbs, so
        // an i of about 2.1 yields 21, while the third argument keeps the unrounded double.
        for (double i = 0; i <= 100; i += 0.7) {
            thresholds.add(new SelectableValue(formatValue(i) + " mm", (int) Math.round(i * 10), i));
        }

        return thresholds;
    }
}
