/*
 * Binds GetCodesRequest to a SensorDevice with no overrides, so all behavior comes from that
 * parent.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorBaseCommand extends GetCodesRequest
{
    public SensorBaseCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
    }
}
