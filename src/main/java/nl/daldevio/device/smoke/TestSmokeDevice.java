/*
 * Sends a test command to one smoke sensor. The URL is the base request URL plus "kks/testsmoke/"
 * and the sensor's id. performGet sets the retry count to 1, then fetches and parses the response,
 * which is discarded.
 */
package nl.daldevio.device.smoke;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;

/**
 * Smoke detector test command.
 *
 */
public final class TestSmokeDevice extends DeviceRequest {

    /**
     * Same object given to super, kept typed as SensorDevice so buildUrl can read its id.
     */
    private SensorDevice sensor;

    public TestSmokeDevice(Endpoint endpoint, SensorDevice sensor) {
        super(endpoint, sensor);
        this.sensor = sensor;
    }

    @Override
    protected final String buildUrl() {
        // Example: sensor id 12 gives the base URL followed by "kks/testsmoke/12".
        return super.buildUrl() + "kks/testsmoke/" + sensor.getDeviceId();
    }

    @Override
    public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // Set before the fetch below, so the value is in place when fetchString runs.
        setRetryCount(1);
        // the response is parsed but not kept
        new ApiResponse(fetchString());
    }
}
