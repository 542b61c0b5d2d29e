/*
 * Builds the single UV index alert option, pairing the above and below event types with
 * whole-number thresholds from 0 to 11. formatDescription turns a chosen threshold into a
 * localized sentence using the application instance stored at construction.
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

public final class UvIndexAlert extends EventWithValueProvider {

    private DaldeVioApplication application;

    public UvIndexAlert(final Context context) {
        super(context);

        this.application = DaldeVioApplication.getInstance();
    }

    @Override
    protected final List<EventOption> getOptions() {
        List<EventOption> result = new ArrayList<EventOption>();

        // Unlike the other alert options in this package, which pass 0, this one passes 70 as the
        // final argument.
        result.add(new EventOption(
                application.getString(R.string.uv_index),
                application.getString(R.string.the_uv_index),
                new DirectionDeviceMap(this, EventType.UVIAbove, EventType.UVIBelow),
                uvIndexValues(),
                70));

        return result;

    }

    @Override
    protected final String formatDescription(final EventType eventType, final double value) {
        switch(eventType) {
            case UVIAbove:
                // The value is truncated to an int before formatting, so only whole indices appear
                // in the text.
                return application.getString(
                        R.string.uv_index_above_uvi,
                        (int) value);
            case UVIBelow:
                return application.getString(
                        R.string.uv_index_below_uvi,
                        (int) value);

            // Any event type other than the two UV ones produces an empty string.
            default:
                return "";
        }
    }

    private static List<SelectableValue> uvIndexValues() {
        List<SelectableValue> result = new ArrayList<SelectableValue>();
        // Twelve entries from 0 to 11 inclusive. The integer is the index times ten, so 7 maps to
        // 70. Because i*10 is already whole, the rounding leaves it unchanged.
        for (int i = 0; i <= 11; i ++) {
            result.add(new SelectableValue(
                    i + " UVI",
                    Math.round(i*10),
                    i));
        }

        return result;
    }
}
