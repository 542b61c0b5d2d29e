/*
 * Adds a device of the Somfy type, extending the add-device URL with one extra path segment taken
 * from the constructor.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;

/**
 * Adds a Somfy device.
 *
 */
public final class SomfyNamedDevice extends AddDeviceRequest {

    private String suffix;

    /**
     * Constructor.
     *
     * @param endpoint
     * @param deviceName
     * @param suffix
     */
    public SomfyNamedDevice(Endpoint endpoint, String deviceName, String suffix) {
        super(endpoint, deviceName, DeviceType.Somfy);
        this.suffix = suffix;
    }

    @Override
    protected final String buildUrl() {
        // Example: suffix "abc" gives the base URL followed by "/abc". A null suffix appends the
        // text "null".
        return super.buildUrl() + "/" + this.suffix;
    }

}
