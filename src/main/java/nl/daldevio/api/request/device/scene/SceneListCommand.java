/*
 * Binds EditDeviceRequest to a SceneDevice; nothing is added, so all behavior comes from the
 * parent.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneListCommand extends EditDeviceRequest
{
    public SceneListCommand(Endpoint endpoint, SceneDevice device)
    {
        super(endpoint, device);
    }
}
