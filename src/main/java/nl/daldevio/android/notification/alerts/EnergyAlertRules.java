/*
 * Supplies the energy alert choices for an event-with-value provider: two options, current usage
 * in watts and today's usage in kWh. Each maps an above/below direction to its event type and
 * carries a fixed threshold list. formatDescription turns a chosen event type and threshold back
 * into a localized sentence.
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

public final class EnergyAlertRules extends EventWithValueProvider {

	/**
	 * Looked up once when the instance is created and used to resolve every string resource below.
	 */
	private DaldeVioApplication application = DaldeVioApplication.getInstance();
	
    public EnergyAlertRules(final Context context) {
        super(context);
    }

    @Override
    protected List<EventOption> getOptions() {
        
        // List of energy events
        final List<EventOption> eventTypes = new ArrayList<EventOption>();

        // Instantaneous energy usage
        eventTypes.add(new EventOption(
        		application.getString(R.string.current_usage),
        		application.getString(R.string.the_current_energy_usage),
                new DirectionDeviceMap(this, EventType.EnergyCurrentAbove, EventType.EnergyCurrentBelow),
                buildEnergyNowThresholds(), // Threshold in watts
                1000));

        // Cumulative energy usage
        eventTypes.add(new EventOption(
        		application.getString(R.string.today_s_usage),
        		application.getString(R.string.today_s_energy_usage),
                new DirectionDeviceMap(this, EventType.EnergyTodayAbove, EventType.EnergyTodayBelow),
                buildEnergyTodayThresholds(), // Threshold in kWh
                50));

        return eventTypes;
    }

    @Override
    protected String formatDescription(final EventType eventType, final double threshold) {

        // The threshold is truncated to int for display, so 2.9 is shown as 2; event types other
        // than these four fall through to an empty string.
        switch (eventType) {
            case EnergyCurrentAbove:
                return application.getString(R.string.energy_current_above_watt, (int) threshold);
            case EnergyCurrentBelow:
                return application.getString(R.string.energy_current_below_watt, (int) threshold);
            case EnergyTodayAbove:
                return application.getString(R.string.energy_today_above_kwh, (int) threshold);
            case EnergyTodayBelow:
                return application.getString(R.string.energy_today_below_kwh, (int) threshold);
        }

        return "";
    }

    /**
     * Builds list of pre-defined energy usage thresholds (in watts).
     *
     * @return list of thresholds
     */
    private static List<SelectableValue> buildEnergyNowThresholds() {

        final List<SelectableValue> thresholds = new ArrayList<SelectableValue>();

        // Three bands, with coarser steps as values grow: 0 to 450 by 50 (10 entries), 500 to 900
        // by 100 (5), and 1000 to 4500 by 500 (8), 23 in all; 5000 itself is not offered.
        for (int i = 0; i < 500; i += 50) {
            thresholds.add(new SelectableValue(i + " Watt", i, i));
        }

        for (int i = 500; i < 1000; i += 100) {
            thresholds.add(new SelectableValue(i + " Watt", i, i));
        }

        for (int i = 1000; i < 5000; i += 500) {
            thresholds.add(new SelectableValue(i + " Watt", i, i));
        }

        return thresholds;
    }

    /**
     * Builds list of pre-defined energy usage thresholds (in kWh).
     *
     * @return list of thresholds
     */
    private static List<SelectableValue> buildEnergyTodayThresholds() {

        final List<SelectableValue> thresholds = new ArrayList<SelectableValue>();

        // Whole kWh from 0 to 19, then 20 to 50 inclusive by 5, 27 entries; the second argument is
        // ten times the kWh, so 25 kWh is stored as 250 beside the raw 25.
        for (int i = 0; i < 20; i++) {
            thresholds.add(new SelectableValue(i + " kWh", i * 10, i));
        }

        for (int i = 20; i <= 50; i += 5) {
            thresholds.add(new SelectableValue(i + " kWh", i * 10, i));
        }

        return thresholds;
    }
}
