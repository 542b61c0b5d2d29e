package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.DeviceIdResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device2.Device;

/**
 * A call to schedule a device at the DaldeVio. Refer to the schedule property
 * for when and how the device should be scheduled.
 */
public abstract class ScheduleRequest extends DeviceRequest {

    private ScheduledAction schedule;

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     * @param device the device to which this should apply.
     * @param schedule the schedule information.
     */
    public ScheduleRequest(Endpoint endpoint, Device device, ScheduledAction schedule) {
        super(endpoint, device);
        this.schedule = schedule;
    }

    public final ScheduledAction getSchedule() {
        return schedule;
    }

    @Override
    protected final String buildUrl() {
        // Stays empty for any trigger other than the three below, so the URL then ends with a
        // slash after the action.
        String timeset = "";
        // The trigger must be non-null, because a switch on null throws NullPointerException.
        switch (schedule.getTrigger()) {
            case Sunset:
                // Sunset and sunrise send an offset and the days, while OnTime sends a time and
                // the days.
                timeset = "sunset/" + schedule.getOffsetAsString() + "/" + schedule.getDaysAsString();
                break;

            case Sunrise:
                timeset = "sunrise/" + schedule.getOffsetAsString() + "/" + schedule.getDaysAsString();
                break;

            case OnTime:
                timeset = "time/" + schedule.getTime() + "/" + schedule.getDaysAsString();
                break;

            default:
                break;
        }

        // Gives "<type code>/at/<id>/<action>/<timeset>", e.g.
        // ".../at/3/<action>/sunset/<offset>/<days>".
        return super.buildUrl() + getDevice2().getType().getCode() + "/at/" + getDevice2().getDeviceId() + "/" + schedule.getAction() + "/" + timeset;
    }

    /**
     * Sends this API call. Calls fetchString() and then stores the returned
     * ID in the schedule.
     * 
     * @throws CloudWizardException if the CloudWizard itself returned an error.
     * @throws DaldeVioException if the DaldeVio returned an error.
     * @throws InvalidResponseException if the response was invalid or the
     * library does not support it.
     */
    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // The returned ID is written into the schedule object given to the constructor, so the
        // caller's object sees it.
        DeviceIdResponse response = new DeviceIdResponse(fetchString());
        schedule.setId(response.getId());
    }
}
