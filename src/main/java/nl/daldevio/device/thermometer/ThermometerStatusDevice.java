package nl.daldevio.device.thermometer;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.Thermometer;

/**
 * Edits a thermometer.
 *
 */
public final class ThermometerStatusDevice extends EditDeviceRequest {

    public ThermometerStatusDevice(Endpoint endpoint, Thermometer thermometer) {
        // The constructor accepts only a Thermometer, so the cast in getName holds for the device
        // given here.
        super(endpoint, thermometer);
    }

    @Override
    protected final String getName() {
        // Changes the name sent with the edit, not the URL; sensor index 2 adds "/2".
        return (String) super.getName() + "/" + ((Thermometer) getDevice()).getSensorIndex();
    }
}
