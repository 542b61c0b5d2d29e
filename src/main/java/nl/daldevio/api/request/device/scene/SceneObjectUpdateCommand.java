/*
 * Forwards a SceneDevice and a ScheduledAction to TimerRequest without adding fields or overrides,
 * so the whole request is defined there.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.TimerRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SceneDevice;

public final class SceneObjectUpdateCommand extends TimerRequest
{
    public SceneObjectUpdateCommand(Endpoint endpoint, SceneDevice device, ScheduledAction timer)
    {
        super(endpoint, device, timer);
    }
}
