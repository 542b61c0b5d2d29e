/*
 * Forwards a SceneDevice plus code and state strings to EventCodeRequest, which handles URL
 * building and the response.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneNamedCommand extends EventCodeRequest
{
    public SceneNamedCommand(Endpoint endpoint, SceneDevice device, String code, String state)
    {
        super(endpoint, device, code, state);
    }
}
