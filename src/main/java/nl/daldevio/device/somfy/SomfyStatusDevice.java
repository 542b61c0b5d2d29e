package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Gets the codes of a Somfy device.
 *
 */
public final class SomfyStatusDevice extends GetCodesRequest {

    public SomfyStatusDevice(Endpoint endpoint, SomfyDevice dev) {
        // Passes the device unchanged; all request behaviour comes from GetCodesRequest.
        super(endpoint, dev);
    }
}
