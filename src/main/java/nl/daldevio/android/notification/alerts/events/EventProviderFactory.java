/*
 * Picks the alert provider class that matches a device type, so each kind of meter supplies its
 * own event options.
 */
package nl.daldevio.android.notification.alerts.events;

import android.content.Context;

import nl.daldevio.android.notification.alerts.EnergyAlertRules;
import nl.daldevio.android.notification.alerts.RainfallAlertRules;
import nl.daldevio.android.notification.alerts.TemperatureHumidityAlert;
import nl.daldevio.android.notification.alerts.UvIndexAlert;
import nl.daldevio.android.notification.alerts.WindAlert;
import nl.daldevio.device.DeviceType;

public final class EventProviderFactory {
	public static EventTypeProvider create(Context context, DeviceType deviceType) {
		// Stays null for device types that have no case here, so callers get null back and must
		// check for it.
		EventTypeProvider provider = null;
		
		// Switching on a null deviceType throws NullPointerException before any case is reached.
		switch (deviceType) {
			case Thermometer:
				provider = new TemperatureHumidityAlert(context);
				break;
			case EnergyMeter:
				provider = new EnergyAlertRules(context);
				break;
			case WindMeter:
				provider = new WindAlert(context);
				break;
			case UvMeter:
				provider = new UvIndexAlert(context);
				break;
			case RainMeter:
				provider = new RainfallAlertRules(context);
				break;
			default:
				// Other device types produce no notification events
				break;
		}

		return provider;
	}
}
