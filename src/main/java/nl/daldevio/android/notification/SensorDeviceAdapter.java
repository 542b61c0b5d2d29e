/*
 * Device list adapter that accepts only the six measuring device types named in accepts and
 * rejects every other type; its superclass is built with both arguments null.
 */
package nl.daldevio.android.notification;

import nl.daldevio.android.device.DeviceListAdapter;
import nl.daldevio.device2.Device;

public final class SensorDeviceAdapter extends DeviceListAdapter {

    /**
     * Constructor.
     */
    public SensorDeviceAdapter() {
        super(null, null);
    }

    @Override
    public boolean accepts(final Device device) {
        switch (device.getType()) {
            case Thermometer:
            case EnergyMeter:
            case WindMeter:
            case UvMeter:
            case RainMeter:
            case Sensor:
                return true;
            default:
                return false;
        }
    }
}
