/*
 * Builds an add-device request of the Switch type whose URL ends in a yes/no flag and a label.
 * After something has set the device id away from -1 (the error text names execute()),
 * createDevice turns the result into a DimmerDevice or a plain switch device object.
 */
package nl.daldevio.api.request.device.switches;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device2.Device;

/**
 * Adds a switch or dimmer device.
 *
 */
public final class AddSwitchRequest extends AddDeviceRequest {

    /**
     * Holds the isDimmer constructor argument. True gives "yes" in the URL and a DimmerDevice from
     * createDevice.
     */
    private boolean on;
    private String label;

    /**
     * Constructor.
     *
     * @param endpoint
     * @param deviceName
     * @param isDimmer
     * @param label
     */
    public AddSwitchRequest(Endpoint endpoint, String deviceName, boolean isDimmer, String label) {
        super(endpoint, deviceName, DeviceType.Switch);
        this.on = isDimmer;
        this.label = label;
    }

    @Override
    protected final String buildUrl() {

        // Example: with isDimmer false and label "hall", this yields the base URL followed by
        // "/no/hall".
        return super.buildUrl() + "/" + (on ? "yes" : "no") + "/" + this.label;
    }

    @Override
    public final Device createDevice() {
        // -1 means no id has been assigned yet. Throwing here stops a device object being built
        // without a real id.
        if (getDeviceId() == -1) {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }
        Device d;
        if (on) {
            d = new DimmerDevice();
        } else {
            d = new nl.daldevio.device.SwitchDevice();
        }

        d.setDeviceId(getDeviceId());
        d.setName(getDeviceName());
        return d;
    }
}
