/*
 * Sends a request that deletes one entry from a scene device, identified by the entry's encoded
 * name. The URL uses the device type code and id. performGet wraps the reply in ApiResponse and
 * stores nothing.
 */
package nl.daldevio.api.request.device.scene;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.DeviceState;
import nl.daldevio.device.SceneDevice;

public final class SceneRemoveCommand extends DeviceRequest
{
    /**
     * Only the favorite flag and the name of this entry reach the URL; its value and extra are not
     * used here.
     */
    private DeviceState entry;

    public SceneRemoveCommand(Endpoint endpoint, SceneDevice device, DeviceState entry)
    {
        super(endpoint, device);
        this.entry = entry;
    }

    @Override
    protected final String buildUrl()
    {
        // The favorite flag picks removesf over remove. For example, entry "Movie night" gives
        // .../remove/ followed by the name as returned by encodeSpaces.
        return super.buildUrl() + getDevice2().getType().getCode() + "/" + getDevice2().getDeviceId() + "/" + (this.entry.isFavorite() ? "removesf" : "remove") + "/" + encodeSpaces(entry.getName());
    }

    /**
     * Failures surface as the declared exceptions; a normal return is the only success signal,
     * since no result is kept.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
