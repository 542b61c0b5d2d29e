package nl.daldevio.android.device;

import android.os.Bundle;
import android.util.Log;

import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;

/**
 * Helper class for retrieving a {@link Device} based on a {@link DeviceReference} in a {@link Bundle}.
 */
public final class DeviceReferenceHelper
{
    /**
     * Returns the device which reference is contained in the specified {@link Bundle} or <code>null</code> if not found.
     *
     * @param args The arguments to extract the device from.
     * @return Returns the device corresponding to this reference or <code>null</code> when not found.
     */
    public static Device getDeviceFromBundle(final Bundle args)
    {
        // Searches the device list held by DaldeVioApplication at call time, so a device already
        // removed from that list is not found.
        return getDeviceFromBundle(args, DaldeVioApplication.getInstance().getDevices());
    }

    /**
     * Returns the device which reference is contained in the specified {@link Bundle} with the specified device
     * <code>devices</code> or <code>null</code> if not found.
     *
     * @param args    The arguments to extract the device from.
     * @param devices A list of devices to search for a matching device.
     * @return Returns the device corresponding to this reference or <code>null</code> when not found.
     */
    public static Device getDeviceFromBundle(final Bundle args, final List<Device> devices)
    {
        Device device = null;

        // A null bundle and a bundle without the "nl.daldevio.device" key both give null;
        // DeviceDetailsFragment forwards the reference to DeviceGraphActivity under this same key.
        if (args == null || !args.containsKey("nl.daldevio.device"))
        {
            Log.e("DeviceReferenceHelper", "Arguments does not contain 'nl.daldevio.device' key.");
        }
        else
        {
            device = findDevice(args.<DeviceReference>getParcelable("nl.daldevio.device"), devices);
        }

        return device;
    }

    /**
     * Returns the device which matches the specified {@link DeviceReference} instance or <code>null</code> if not found.
     *
     * @param deviceReference The device reference.
     * @return Returns the matched device or <code>null</code> if not found.
     */
    public static Device getDevice(final DeviceReference deviceReference)
    {
        return findDevice(deviceReference, DaldeVioApplication.getInstance().getDevices());
    }

    /**
     * Builds a probe device of the referenced type carrying the referenced id, then returns the
     * first list entry equal to it. A null reference, an unmapped type, a null list and an empty
     * list all log and return null.
     */
    private static Device findDevice(final DeviceReference deviceRef, final List<Device> devices)
    {
        Device match = null;
        Device deviceToMatch = null;

        if (deviceRef != null)
        {
            // Create instance of device type to match.
            switch (deviceRef.getType())
            {
                // A reference type not listed here leaves the probe null and ends in the "no
                // matching device type" warning.
                case Switch:
                    deviceToMatch = new SwitchDevice();
                    break;

                case Dimmer:
                    deviceToMatch = new DimmerDevice();
                    break;

                case Scene:
                    deviceToMatch = new SceneDevice();
                    break;

                case Thermometer:
                    deviceToMatch = new ThermometerDevice();
                    break;

                case EnergyMeter:
                    deviceToMatch = new EnergyMeterDevice();
                    break;

                case WindMeter:
                    deviceToMatch = new WindMeterDevice();
                    break;

                case UvMeter:
                    deviceToMatch = new UvMeterDevice();
                    break;

                case RainMeter:
                    deviceToMatch = new RainMeterDevice();
                    break;

                case Somfy:
                    deviceToMatch = new SomfyDevice();
                    break;

                case Sensor:
                    // Sensor references always probe with SensorType.Contact, so a match for other
                    // sensor kinds depends on how SensorDevice defines equality.
                    deviceToMatch = new SensorDevice(SensorType.Contact);
                    break;

                case Camera:
                    deviceToMatch = new CameraDevice();
                    break;

                case EnergyLink:
                    deviceToMatch = new EnergyLinkDevice();
                    break;

                case HeatLink:
                    deviceToMatch = new HeatLinkDevice();
                    break;
            }

            if (deviceToMatch != null)
            {
                // Set the device id to match.
                deviceToMatch.setDeviceId(deviceRef.getId());
            }
        }

        // The type check comes before the list checks, so a null reference is reported as a type
        // miss and the list is never inspected.
        if (deviceToMatch == null)
        {
            Log.w("DeviceReferenceHelper", "No matching device type found for reference " + deviceRef);
        }
        else if (devices == null)
        {
            Log.e("DeviceReferenceHelper", "No device list provided. Unable to find device matching reference " + deviceRef);
        }
        else if (devices.size() == 0)
        {
            Log.w("DeviceReferenceHelper", "Empty device list provided. Unable to find device matching reference " + deviceRef);
        }
        else
        {
            // Look for matching device in device list.
            for (Device device : devices)
            {
                // equals is called on the list entry with the probe as argument, so the entry's
                // class decides the comparison; with duplicate ids the first entry wins.
                if (device.equals(deviceToMatch))
                {
                    match = device;
                    break;
                }
            }

            if (match == null)
            {
                Log.w("DeviceReferenceHelper", "No device found matching reference " + deviceRef + " (reference device " + deviceToMatch + ")");
            }
        }

        return match;
    }
}
