/*
 * Sends a request that removes the camera setting from a sensor device. The URL is base +
 * kks/rmcamera/<device id>, and performGet wraps the reply in ApiResponse without storing any
 * result.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorRemoveCameraCommand extends DeviceRequest
{
    public SensorRemoveCameraCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
    }

    @Override
    protected final String buildUrl()
    {
        // For example, device 9 gives base + kks/rmcamera/9.
        return super.buildUrl() + "kks/rmcamera/" + getDevice2().getDeviceId();
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
