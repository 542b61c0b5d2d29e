/*
 * Sends a request that removes the snapshot of a sensor device. The URL is base + kks/rmsnap/<id>.
 * performGet wraps the reply in ApiResponse and keeps nothing.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorRemoveSnapshotCommand extends DeviceRequest
{

    /**
     * The same SensorDevice given to the parent, kept typed as SensorDevice and used for the id in
     * the URL.
     */
    private SensorDevice sensorDevice;

    public SensorRemoveSnapshotCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
        this.sensorDevice = device;
    }

    @Override
    protected final String buildUrl()
    {
        // For example, sensor id 5 gives base + kks/rmsnap/5.
        return super.buildUrl() + "kks/rmsnap/" + sensorDevice.getDeviceId();
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        new ApiResponse(fetchString());
    }
}
