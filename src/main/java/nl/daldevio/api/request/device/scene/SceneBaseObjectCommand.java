/*
 * Hands a SceneDevice and a ScheduledAction to RealtimeRequest unchanged, so the request's URL and
 * result handling all come from that parent.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RealtimeRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SceneDevice;

public final class SceneBaseObjectCommand extends RealtimeRequest
{
    public SceneBaseObjectCommand(Endpoint endpoint, SceneDevice device, ScheduledAction timer)
    {
        super(endpoint, device, timer);
    }
}
