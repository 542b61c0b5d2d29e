/*
 * Builds three wind-related alert options: wind speed, gust and wind chill. Each maps an
 * above/below pair of event types to its own threshold list. Speed and gust use the same
 * generator, but each gets a separate list because the generator is called once per option.
 * formatDescription maps each of the six event types to a localized sentence, truncating speeds to
 * whole metres per second and passing wind chill through formatValue, as the temperature alert
 * does.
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

public final class WindAlert extends EventWithValueProvider {

    private DaldeVioApplication application;

    public WindAlert(final Context context) {
        super(context);

        this.application = DaldeVioApplication.getInstance();
    }

    @Override
    protected final List<EventOption> getOptions() {
        List<EventOption> result = new ArrayList<EventOption>();

        result.add(new EventOption(
                application.getString(R.string.wind_speed),
                application.getString(R.string.the_wind_speed),
                new DirectionDeviceMap(this, EventType.WindSpeedAbove, EventType.WindSpeedBelow),
                windSpeedValues(),
                0));

        // Gust reuses the speed thresholds, so both options offer the same range of 0 to 35 m/s.
        result.add(new EventOption(
                application.getString(R.string.gust),
                application.getString(R.string.the_gust),
                new DirectionDeviceMap(this, EventType.WindGustAbove, EventType.WindGustBelow),
                windSpeedValues(),
                0));

        result.add(new EventOption(
                application.getString(R.string.wind_chill),
                application.getString(R.string.the_wind_chill),
                new DirectionDeviceMap(this, EventType.WindChillAbove, EventType.WindChillBelow),
                windChillValues(),
                0));

        return result;

    }

    @Override
    protected final String formatDescription(final EventType eventType, final double value) {
        switch(eventType) {
            case WindSpeedAbove:
                // The cast truncates, but the speed list holds only whole numbers, so a selected
                // value is unchanged by it.
                return application.getString(R.string.speed_above_ms, (int) value);
            case WindSpeedBelow:
                return application.getString(R.string.speed_below_ms, (int) value);
            case WindGustAbove:
                return application.getString(R.string.gust_above_ms, (int) value);
            case WindGustBelow:
                return application.getString(R.string.gust_below_ms, (int) value);
            case WindChillAbove:
                // Wind chill goes through formatValue rather than an int cast because its
                // thresholds include half degrees.
                return application.getString(
                        R.string.chill_above_celsius,
                        formatValue(value));
            case WindChillBelow:
                return application.getString(
                        R.string.chill_below_celsius,
                        formatValue(value));

            // Unlisted event types fall through to an empty description.
            default:
                return "";
        }
    }

    private static List<SelectableValue> windSpeedValues() {
        List<SelectableValue> result = new ArrayList<SelectableValue>();
        // 36 entries from 0 to 35 inclusive. The integer is the speed times ten, so 12 m/s gives
        // 120.
        for (int i = 0; i <= 35; i ++) {
            result.add(new SelectableValue(
                    i + " m/s",
                    i*10,
                    i));
        }

        return result;
    }

    private static List<SelectableValue> windChillValues() {
        List<SelectableValue> result = new ArrayList<SelectableValue>();
        // Same range and half-degree step as the temperature thresholds, giving 201 entries. For
        // example, -7.5 maps to the integer -75.
        for (double d = -50; d <= 50; d = d + 0.5) {
            result.add(new SelectableValue(
                    formatValue(d) + " \u00B0C",
                    (int) Math.round(d * 10),
                    d));
        }

        return result;
    }
}
