package nl.daldevio.api.request.device.thermometer;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.ThermometerDevice;

/**
 * Edits a thermometer.
 *
 */
public final class ThermometerUpdateCommand extends EditDeviceRequest {

    public ThermometerUpdateCommand(Endpoint endpoint, ThermometerDevice thermometer) {
        // The constructor accepts only a Thermometer, so the cast in buildEditUrl holds for the device
        // given here.
        super(endpoint, thermometer);
    }

    @Override
    protected final String buildEditUrl() {
        // Follows the name in the edit path; sensor index 2 adds "/2".
        return super.buildEditUrl() + "/" + ((ThermometerDevice) getDevice2()).getSensorIndex();
    }
}
