/*
 * Builds a camera edit URL by appending host, port, username and password to the edit URL from
 * EditDeviceRequest. The camera is also kept in its own field so that its camera getters can be
 * read.
 */
package nl.daldevio.request.camera;

import android.net.Uri;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.CameraDevice;

/**
 * Edit a camera.
 */
public final class CameraEditRequest extends EditDeviceRequest {

    private CameraDevice device;

    /**
     * Constructs a CameraEditRequest.
     * @param endpoint endpoint
     * @param device camera to edit
     */
    public CameraEditRequest(final Endpoint endpoint, final CameraDevice device) {
        super(endpoint, device);

        this.device = device;
    }

    @Override
    protected final String buildUrl() {
        // Uri.encode escapes slashes and other reserved characters, so each credential stays one
        // path segment; host and port are appended without encoding.
        return super.buildEditUrl() +
                "/" + device.getHost() +
                "/" + device.getPort() +
                "/" + Uri.encode(device.getUsername()) +
                "/" + Uri.encode(device.getPassword());
    }
}
