/*
 * Creates a sensor device on the server and builds the matching local SensorDevice. buildUrl
 * extends the parent's add URL with the sensor type key and a suffix. createDevice may only be
 * called after the request has run, because it reads the id the parent recorded.
 */
package nl.daldevio.api.request.device.sensor;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device2.Device;

public final class SensorDeviceCommand extends AddDeviceRequest
{
    /**
     * Used twice: its key goes into the URL, and it is passed to the SensorDevice built by
     * createDevice.
     */
    private SensorType sensorType;
    private String suffix;

    public SensorDeviceCommand(Endpoint endpoint, SensorType sensorType, String deviceName, String suffix)
    {
        super(endpoint, deviceName, DeviceType.Sensor);
        this.sensorType = sensorType;
        this.suffix = suffix;
    }

    @Override
    protected final String buildUrl()
    {
        // For example, key K and suffix S append /K/S to the parent's URL.
        return super.buildUrl() + "/" + sensorType.getKey() + "/" + suffix;
    }

    @Override
    public final Device createDevice()
    {
        // An id of -1 is treated as not yet created, so calling createDevice before execute throws
        // instead of building a device with that id.
        if (getDeviceId() == -1)
        {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }
        SensorDevice sensorDevice = new SensorDevice(this.sensorType);
        sensorDevice.setDeviceId(getDeviceId());
        sensorDevice.setName(getDeviceName());
        return sensorDevice;
    }
}
