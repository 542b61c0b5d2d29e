/*
 * Binds GetCodesRequest to a SceneDevice; it overrides nothing, so all behavior is inherited from
 * that class.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneBasicCommand extends GetCodesRequest
{
    public SceneBasicCommand(Endpoint endpoint, SceneDevice device)
    {
        super(endpoint, device);
    }
}
