/*
 * Sends a request that links a camera number to a sensor device. The number is fixed at
 * construction and exposed by getCamera. performGet wraps the reply in ApiResponse and stores
 * nothing.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorSetCameraCommand extends DeviceRequest
{

    private int camera;

    public SensorSetCameraCommand(Endpoint endpoint, SensorDevice device, int camera)
    {
        super(endpoint, device);
        this.camera = camera;
    }

    public final int getCamera()
    {
        return camera;
    }

    @Override
    protected final String buildUrl()
    {
        // For example, device 3 with camera 2 gives base + kks/setcamera/3/2; there is no trailing
        // -1 here.
        return super.buildUrl() + "kks/setcamera/" + getDevice2().getDeviceId() + "/" + camera;
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
