/*
 * Sends a request that changes one existing entry of a scene device. The URL carries the type
 * code, device id, an edit segment, and the entry's encoded name, value and extra. performGet
 * wraps the reply in ApiResponse and keeps nothing.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.SceneDevice;

public final class SceneEditCommand extends DeviceRequest
{
    /**
     * Supplies the favorite flag, name, value and extra used in the URL; buildUrl dereferences it,
     * so it must be non-null.
     */
    private DeviceState entry;

    public SceneEditCommand(Endpoint endpoint, SceneDevice device, DeviceState entry)
    {
        super(endpoint, device);
        this.entry = entry;
    }

    @Override
    protected final String buildUrl()
    {
        // The favorite flag picks editsf over edit. For example, a non-favorite entry with value 3
        // and extra 1 ends in /edit/<encoded name>/3/1.
        return super.buildUrl() + getDevice2().getType().getCode() + "/" + getDevice2().getDeviceId() + "/" + (this.entry.isFavorite() ? "editsf" : "edit") + "/" + encodeSpaces(entry.getName()) + "/" + entry.getValue() + "/" + entry.getExtra();
    }

    /**
     * Any error from fetching or from constructing ApiResponse propagates as one of the declared
     * exceptions; on success nothing is stored.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
