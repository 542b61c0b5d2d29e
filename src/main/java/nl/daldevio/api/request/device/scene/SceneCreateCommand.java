/*
 * Builds an AddDeviceRequest for a named device with the type fixed to DeviceType.Scene, adding
 * nothing else.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

public final class SceneCreateCommand extends AddDeviceRequest
{

    public SceneCreateCommand(Endpoint endpoint, String deviceName)
    {
        super(endpoint, deviceName, DeviceType.Scene);
    }
}
