/*
 * Sends a request that sets a camera number on a scene device. The reply is wrapped in ApiResponse
 * and discarded. The camera number is fixed at construction, and getCamera reads it back.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneCameraCommand extends DeviceRequest
{
    private int camera;

    public SceneCameraCommand(Endpoint endpoint, SceneDevice device, int camera)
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
        // Unlike the other scene commands, this path uses the literal gp segment instead of the
        // type code and always ends in -1. For example, device 7 with camera 2 gives base +
        // gp/7/setcamera/2/-1.
        return super.buildUrl() + "gp/" + getDevice2().getDeviceId() + "/setcamera/" + camera + "/" + "-1";
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
