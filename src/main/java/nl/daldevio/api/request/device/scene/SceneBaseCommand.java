/*
 * Passes a SceneDevice to TimerListRequest unchanged; the class adds no fields or overrides of its
 * own.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerListRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneBaseCommand extends TimerListRequest
{
    public SceneBaseCommand(Endpoint endpoint, SceneDevice device)
    {
        super(endpoint, device);
    }
}
