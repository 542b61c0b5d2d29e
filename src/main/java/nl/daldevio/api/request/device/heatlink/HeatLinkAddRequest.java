package nl.daldevio.api.request.device.heatlink;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Add a HeatLink to your account.
 */
public final class HeatLinkAddRequest extends AddDeviceRequest {

    private String serial;
    private double setpoint0;
    private double setpoint1;
    private double setpoint2;

    /**
     * Constructs a HeatLinkAddRequest request.
     *
     * @param endpoint  endpoint
     * @param serial    serial number of the heatlink
     * @param setpoint0 target temperature 1
     * @param setpoint1 target temperature 2
     * @param setpoint2 target temperature 3
     */
    public HeatLinkAddRequest(final Endpoint endpoint, String serial, double setpoint0, double setpoint1, double setpoint2) {
        // An empty name is passed here. The serial becomes the name only in createDevice.
        super(
                endpoint,
                "",
                DeviceType.HeatLink
        );

        this.serial = serial;
        this.setpoint0 = setpoint0;
        this.setpoint1 = setpoint1;
        this.setpoint2 = setpoint2;
    }

    /**
     * Doubles are printed with Double.toString, so 20.5 becomes "20.5" and 21 becomes "21.0".
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() + serial + "/" + setpoint0 + "/" + setpoint1 + "/" + setpoint2;
    }

    @Override
    public final Device createDevice() {
        // An id of -1 means the add request has not yet been executed.
        if (getDeviceId() == -1) {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }

        nl.daldevio.device.HeatLinkDevice heatLink = new nl.daldevio.device.HeatLinkDevice();
        // The serial in name2 and history slots 0 to 2 are read back by HeatLinkEditRequest.
        heatLink.setDeviceId(getDeviceId());
        heatLink.setName(serial);
        heatLink.setName2(serial);
        heatLink.setHistoryValue(0, setpoint0);
        heatLink.setHistoryValue(1, setpoint1);
        heatLink.setHistoryValue(2, setpoint2);

        return heatLink;
    }
}
