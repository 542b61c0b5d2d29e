/*
 * Remote code request limited to a SwitchDevice. The device and remote string pass unchanged to
 * RemoteCodeRequest, and no method is overridden.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.device.SwitchDevice;

/**
 * Remote code request for a switch.
 *
 */
public final class SwitchNamedDevice extends RemoteCodeRequest {

    public SwitchNamedDevice(Endpoint endpoint, SwitchDevice sdev, String remote) {
        super(endpoint, sdev, remote);
    }
}
