/*
 * Fetches the event history of a sensor device. performGet requests base + kks/get/<id>/log and
 * parses the body with HistoryResponse. It keeps the resulting SensorEvent list for getLogs.
 */
package nl.daldevio.api.request.device.sensor;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.HistoryResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorEvent;

public final class SensorLogCommand extends DeviceRequest
{

    /**
     * Null until performGet succeeds; an exception from fetching or parsing leaves the previous
     * value in place.
     */
    private List<SensorEvent> logs = null;
    private SensorDevice sensorDevice;

    public SensorLogCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
        this.sensorDevice = device;
    }

    @Override
    protected final String buildUrl()
    {
        // For example, sensor id 12 gives base + kks/get/12/log.
        return super.buildUrl() + "kks/get/" + sensorDevice.getDeviceId() + "/log";
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        logs = new HistoryResponse(fetchString()).getHistory();
    }

    /**
     * Returns null when called before a successful performGet.
     */
    public final List<SensorEvent> getLogs()
    {
        return logs;
    }
}
