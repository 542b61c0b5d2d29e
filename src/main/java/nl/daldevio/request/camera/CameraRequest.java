package nl.daldevio.request.camera;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device2.Device;

/**
 * Remove a camera from the list.
 */
public final class CameraRequest extends RemoveDeviceRequest {
    /**
     * Creates a new CameraRequest. See RemoveDeviceRequest for more information.
     * @param endpoint endpoint
     * @param device camera to remove
     */
    public CameraRequest(final Endpoint endpoint, final Device device) {
        // Adds nothing to the removal path built by RemoveDeviceRequest.
        super(endpoint, device);
    }
}
