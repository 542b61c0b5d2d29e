/*
 * Binds EditDeviceRequest to a SensorDevice; it adds nothing, so the whole request is inherited.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorListCommand extends EditDeviceRequest
{
    public SensorListCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
    }
}
