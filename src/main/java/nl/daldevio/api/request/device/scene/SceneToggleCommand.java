/*
 * Switches a scene device on or off. buildUrl appends on or off to the type code and device id.
 * performGet sends it and, once the reply is wrapped in ApiResponse, records the new state on the
 * local SceneDevice.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SceneDevice;

public final class SceneToggleCommand extends DeviceRequest
{

    private boolean enabled;

    public SceneToggleCommand(Endpoint endpoint, SceneDevice device, boolean enabled)
    {
        super(endpoint, device);
        this.enabled = enabled;
    }

    /**
     * For example, enabled true on device 4 gives base + type code + /4/on.
     */
    @Override
    protected final String buildUrl()
    {
        return super.buildUrl() + getDevice2().getType().getCode() + "/" + getDevice2().getDeviceId() + "/" + (this.enabled ? "on" : "off");
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        // The device's active flag is set only after this line returns without an exception, so a
        // failed request leaves the local state unchanged.
        new ApiResponse(fetchString());
        ((SceneDevice) getDevice2()).setActive(enabled);
    }
}
