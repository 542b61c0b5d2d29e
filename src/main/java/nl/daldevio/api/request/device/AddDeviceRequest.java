package nl.daldevio.api.request.device;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.IdResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;

/**
 * A call to register a new device with the DaldeVio. A name is required.
 */
public abstract class AddDeviceRequest extends ApiRequest {

    /**
     * -1 marks that execute() has not yet succeeded; createDevice() refuses to run while it is -1.
     */
    private int deviceId = -1;
    private String deviceName;
    private DeviceType deviceType;

    /**
     * Constructor.
     *
     * @param endpoint the endpoint of the call.
     * @param deviceName the desired name of the device.
     * @param dt the type of device.
     */
    public AddDeviceRequest(Endpoint endpoint, String deviceName, DeviceType dt) {
        super(endpoint);
        this.deviceName = deviceName;
        this.deviceType = dt;
        // Limits this request to a single attempt from the moment it is constructed.
        setRetryCount(1);
    }

    public final String getDeviceName() {
        return deviceName;
    }

    protected final int getDeviceId() {
        return deviceId;
    }

    @Override
    protected String buildUrl() {
        // The name goes through encodeSpaces and becomes the last path segment, after "<type
        // code>/add/".
        return super.buildUrl() + deviceType.getCode() + "/add/" + encodeSpaces(deviceName);
    }

    /**
     * Gives subclasses the base URL without the add path that buildUrl appends.
     */
    protected final String getBaseUrl() {
        return super.buildUrl();
    }

    /**
     * Sends this API call. Calls fetchString() and then interprets the
     * response. Use only if you don't need access to the raw returned
     * string.
     *
     * @return the ID of the new device.
     * @throws CloudWizardException if the CloudWizard itself returned an error.
     * @throws DaldeVioException if the DaldeVio returned an error.
     * @throws InvalidResponseException if the response was invalid or the
     * library does not support it.
     */
    public int execute() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        // Stored before returning so that createDevice() can use it. If fetching or parsing
        // throws, the value stays -1.
        deviceId = new IdResponse(fetchString()).getId();

        return deviceId;
    }

    /**
     * Creates a device instance that matches this add device request.
     *
     * @return the new device.
     */
    public Device createDevice() {
        // -1 is the unset marker, so an ID of -1 returned by the DaldeVio is refused here as
        // well.
        if (deviceId == -1) {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }

        Device device = null;

        // Only these types are handled; any other DeviceType throws. A new type needs a case here
        // that creates its device class.
        switch (deviceType) {
            case Scene:
                device = new SceneDevice();
                break;

            case Thermometer:
                device = new ThermometerDevice();
                break;

            case EnergyMeter:
                device = new EnergyMeterDevice();
                break;

            case WindMeter:
                device = new WindMeterDevice();
                break;

            case UvMeter:
                device = new UvMeterDevice();
                break;

            case RainMeter:
                device = new RainMeterDevice();
                break;

            case Somfy:
                device = new SomfyDevice();
                break;

            default:
                throw new RuntimeException("Unknown device type " + deviceType + " in createDevice()");
        }

        // The new device takes the ID from execute() and the name that was sent. Favorite keeps
        // its default of false.
        device.setDeviceId(deviceId);
        device.setName(deviceName);

        return device;
    }
}
