package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.device.SomfyDevice;

/**
 * Remote code request for a Somfy device.
 *
 */
public final class SomfyNamedStatusDevice extends RemoteCodeRequest {

    /**
     * Constructor.
     *
     * @param endpoint
     * @param dev
     * @param code
     */
    public SomfyNamedStatusDevice(Endpoint endpoint, SomfyDevice dev, String code) {
        // Passes the device and code unchanged; all request behaviour comes from
        // RemoteCodeRequest.
        super(endpoint, dev, code);
    }

}
