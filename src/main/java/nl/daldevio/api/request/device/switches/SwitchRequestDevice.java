/*
 * Action code request limited to a SwitchDevice. The device and command string pass unchanged to
 * ActionCodeRequest, and no method is overridden.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Action code request for a switch.
 *
 */
public final class SwitchRequestDevice extends ActionCodeRequest {

    public SwitchRequestDevice(Endpoint endpoint, SwitchDevice dev, String cmd) {
        super(endpoint, dev, cmd);
    }
}
