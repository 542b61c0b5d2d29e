package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;

/**
 * This request is used when adding or editing timers. An action is send to the server, indicating
 * that the server should perform an action if the trigger occurs.
 */
public abstract class TimerRequest extends DeviceRequest {

    /**
     * The timer whose id, action, trigger, days and active flag make up the request path.
     */
    private ScheduledAction timer;

    /**
     * Creates a new TimerRequest.
     *
     * @param endpoint
     * @param device
     * @param timer
     */
    public TimerRequest(final Endpoint endpoint, final Device device, final ScheduledAction timer) {
        super(endpoint, device);
        this.timer = timer;
    }

    /**
     * Path: "et/<id>/<action>/<trigger>/<yes|no>". Unlike most device requests, no device type
     * code is added here.
     */
    @Override
    protected final String buildUrl() {

        String trigger = "";

        // Any other trigger leaves the trigger segment empty, so the path then holds two adjacent
        // slashes.
        switch (timer.getTrigger()) {
            case Sunset:
                trigger = "sunset/" + timer.getOffsetAsString() + "/" + timer.getDaysAsString();
                break;
            case Sunrise:
                trigger = "sunrise/" + timer.getOffsetAsString() + "/" + timer.getDaysAsString();
                break;
            case OnTime:
                trigger = "time/" + timer.getTime() + "/" + timer.getDaysAsString();
                break;
            default:
                // Do nothing!
        }

        return super.buildUrl() + "et/" + timer.getId() + "/" + timer.getAction() + "/" + trigger + "/" + (timer.isActive() ? "yes" : "no");
    }

    /**
     * Nothing from the response is kept. The call matters only for the exceptions that fetching or
     * parsing can throw.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        new ApiResponse(fetchString());
    }
}
