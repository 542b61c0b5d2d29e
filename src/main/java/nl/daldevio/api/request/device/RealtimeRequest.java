/*
 * Builds a device request whose URL ends with the device type code, "/rt/" and the id of the
 * scheduled action given to the constructor. Its GET only fetches and parses the reply.
 */
package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;

/**
 * Requests the realtime state of a device.
 */
public abstract class RealtimeRequest extends DeviceRequest {

    private ScheduledAction state;

    /**
     * Creates a new RealtimeRequest.
     * @param endpoint
     * @param device
     * @param action
     */
    public RealtimeRequest(final Endpoint endpoint, final Device device, final ScheduledAction action) {
        super(endpoint, device);
        this.state = action;
    }

    @Override
    protected final String buildUrl() {
        // For example, type code "ab" and action id 3 give the base URL plus "ab/rt/3". A null
        // action throws NullPointerException here.
        return super.buildUrl() + getDevice2().getType().getCode() + "/rt/" + state.getId();
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The ApiResponse is built only to parse the fetched text; nothing from it is stored on
        // this request.
        new ApiResponse(fetchString());
    }
}
