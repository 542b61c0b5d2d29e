/*
 * Code listing request limited to a SwitchDevice. It passes the device unchanged to
 * GetCodesRequest and overrides nothing.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Gets the codes of a switch.
 *
 */
public final class SwitchStatusDevice extends GetCodesRequest {

    public SwitchStatusDevice(Endpoint endpoint, SwitchDevice sdev) {
        super(endpoint, sdev);
    }
}
