/*
 * Passes a SceneDevice and a value string straight to RemoteCodeRequest, which defines the URL and
 * response handling.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneStringCommand extends RemoteCodeRequest
{
    public SceneStringCommand(Endpoint endpoint, SceneDevice device, String value)
    {
        super(endpoint, device, value);
    }
}
