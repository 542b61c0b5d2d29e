/*
 * Fetches the entries stored on a scene device. performGet requests base + type code + /get/ +
 * device id. It parses the body with SwitchListResponse and keeps its switches in scenes, which
 * getScenes returns.
 */
package nl.daldevio.api.request.device.scene;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.SwitchListResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.SceneDevice;

public final class SceneFetchCommand extends DeviceRequest
{
    /**
     * Stays null until a performGet succeeds. A failed fetch throws before the assignment, so any
     * earlier list is left in place.
     */
    private List<DeviceState> scenes;

    public SceneFetchCommand(Endpoint endpoint, SceneDevice device)
    {
        super(endpoint, device);
    }

    @Override
    protected final String buildUrl()
    {
        return super.buildUrl() + getDevice2().getType().getCode() + "/get/" + getDevice2().getDeviceId();
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        scenes = (new SwitchListResponse(fetchString())).getSwitches();
    }

    /**
     * Returns null if performGet has not yet completed successfully on this instance.
     */
    public final List<DeviceState> getScenes()
    {
        return scenes;
    }
}
