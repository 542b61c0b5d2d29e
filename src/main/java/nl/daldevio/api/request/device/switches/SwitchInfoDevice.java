/*
 * Edit request for a switch that appends "/yes" to the base edit URL when the held device is a
 * DimmerDevice, and "/no" otherwise.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Edits a switch; the URL tells whether it is a dimmer.
 *
 */
public final class SwitchInfoDevice extends EditDeviceRequest {

    public SwitchInfoDevice(Endpoint endpoint, SwitchDevice switchDevice) {
        super(endpoint, switchDevice);
    }

    @Override
    protected final String buildUrl() {
        // instanceof is false for null, so a missing device also yields "no".
        return super.buildUrl() + "/" + (getDevice2() instanceof nl.daldevio.device.DimmerDevice ? "yes" : "no");
    }
}
