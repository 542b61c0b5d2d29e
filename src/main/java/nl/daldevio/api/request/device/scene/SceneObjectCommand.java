/*
 * Forwards a SceneDevice and a ScheduledAction to ScheduleRequest unchanged; all URL building and
 * response handling are inherited from it.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.ScheduleRequest;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SceneDevice;

public final class SceneObjectCommand extends ScheduleRequest
{
    public SceneObjectCommand(Endpoint endpoint, SceneDevice device, ScheduledAction timer)
    {
        super(endpoint, device, timer);
    }
}
