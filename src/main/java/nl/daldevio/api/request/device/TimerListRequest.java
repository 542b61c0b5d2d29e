package nl.daldevio.api.request.device;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.devices.TimersResponse;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;

/**
 * This request is used to obtain the list of timers for a given device.
 */
public abstract class TimerListRequest extends DeviceRequest {

    /**
     * Stays null until performGet has completed.
     */
    private List<ScheduledAction> timers;

    /**
     * Creates a new TimerListRequest.
     * @param endpoint
     * @param device
     */
    public TimerListRequest(final Endpoint endpoint, final Device device) {
        super(endpoint, device);
    }

    /**
     * Example: for device id 12 the path ends in "<type code>/get/12/timers".
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() + getDevice2().getType().getCode() + "/get/" + getDevice2().getDeviceId() + "/timers";
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        TimersResponse timers = new TimersResponse(fetchString());

        // Replaces any list from an earlier call.
        this.timers = timers.getTimers();
    }

    /**
     * Retrieve the list of timers.
     * @return list of timers
     */
    public final List<ScheduledAction> getTimers() {
        // Returns null if performGet has not yet run.
        return timers;
    }
}
