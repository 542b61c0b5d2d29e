/*
 * Binds RemoveDeviceRequest to a SceneDevice with no overrides, so the request is defined entirely
 * by that parent.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneGetCommand extends RemoveDeviceRequest
{
    public SceneGetCommand(Endpoint endpoint, SceneDevice device)
    {
        super(endpoint, device);
    }
}
