/*
 * Passes a SceneDevice and an action string straight to ActionCodeRequest, which does all the URL
 * building and response handling.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneActionCommand extends ActionCodeRequest
{
    public SceneActionCommand(Endpoint endpoint, SceneDevice device, String action)
    {
        super(endpoint, device, action);
    }
}
