package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Action code request for a Somfy device.
 *
 */
public final class SomfyRequestDevice extends ActionCodeRequest {

    /**
     * Constructor.
     *
     * @param endpoint
     * @param dev
     * @param code
     */
    public SomfyRequestDevice(Endpoint endpoint, SomfyDevice dev, String code) {
        // Passes the device and code unchanged; all request behaviour comes from
        // ActionCodeRequest.
        super(endpoint, dev, code);
    }
}
