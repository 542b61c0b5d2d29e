package nl.daldevio.android.weather.graph;

import android.os.Bundle;
import android.util.Log;

import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device.WindUnit;
import nl.daldevio.device2.Device;

/**
 * Rebuilds a weather sensor Device from the DeviceReference parcelable stored under
 * "nl.daldevio.device".
 */
public final class WeatherReferenceHelper {
    private static String logTag = "WeatherDeviceReferenceHelper";
    
    /**
     * Returns null for null args, a missing key, a null reference or a non-weather type. Only the
     * missing-key case is logged.
     */
    public static Device createFromArguments(final Bundle args) {        
        Device device = null;
        
        if (args != null && args.containsKey("nl.daldevio.device")) {
            
            DeviceReference deviceRef = args.getParcelable("nl.daldevio.device");
            
            if (deviceRef != null) {
                switch (deviceRef.getType()) {
                    case Thermometer:
                        device = new ThermometerDevice();
                        break;
                    case WindMeter:
                        device = new WindMeterDevice();
                        // The weather service gives wind speeds in km/h
                        ((WindMeterDevice) device).setUnit(WindUnit.KilometerPerHour.getCode());
                        break;
                    case UvMeter:
                        device = new UvMeterDevice();
                        break;
                    case RainMeter:
                        device = new RainMeterDevice();
                        break;
                    default:
                        break;            
                }
                
                // Only the id and name are copied from the reference. All other fields keep the
                // new device's defaults, but for the wind unit.
                if (device != null)  {           
                    device.setDeviceId(deviceRef.getId());
                    device.setName(deviceRef.getName());
                }
            }
            
        } else {
            Log.e(logTag, "Arguments does not contain 'nl.daldevio.device' key.");
        }
        
        return device;
    }
}
