/*
 * Event code request limited to a SwitchDevice. The device, label and device code pass unchanged
 * to EventCodeRequest, and no method is overridden.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Event code request for a switch.
 *
 */
public final class SwitchPairingDevice extends EventCodeRequest {

    public SwitchPairingDevice(Endpoint endpoint, SwitchDevice switchDevice, String label, String devicecode) {
        super(endpoint, switchDevice, label, devicecode);
    }

}
