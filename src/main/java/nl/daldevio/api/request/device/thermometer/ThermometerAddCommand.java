/*
 * Adds a thermometer through the add-device request, with its integer temperature as one more path
 * segment after the URL that AddDeviceRequest builds.
 */
package nl.daldevio.api.request.device.thermometer;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

/**
 * Adds a thermometer device.
 *
 */
public final class ThermometerAddCommand extends AddDeviceRequest {

    private int temperature;

    public ThermometerAddCommand(Endpoint endpoint, String devicename, int temperature) {
        super(endpoint, devicename, DeviceType.Thermometer);
        this.temperature = temperature;
    }

    @Override
    protected final String buildUrl() {

        // A temperature of 21 appends "/21"; a negative value keeps its minus sign, as in "/-3".
        return super.buildUrl() + "/" + this.temperature;
    }
}
