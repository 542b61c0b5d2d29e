/*
 * Binds RemoveDeviceRequest to a SensorDevice with no overrides, so the request comes entirely
 * from that parent.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.RemoveDeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorUpdateCommand extends RemoveDeviceRequest
{
    public SensorUpdateCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
    }
}
