/*
 * Full-screen graph screen for weather sensors: it rebuilds the device from the intent extras and
 * picks a graph fragment by the device type.
 */
package nl.daldevio.android.weather.graph;

import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.android.device.energylink.EnergyGraphFragment;
import nl.daldevio.android.graph.AbstractGraphFragment;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device2.Device;

public class DeviceWeatherGraphActivity extends DeviceGraphActivity {
    
    @Override
    protected final Device getDevice() {
        // Returns null when the extras lack the "nl.daldevio.device" reference or hold a type
        // other than the four weather sensors.
        return WeatherReferenceHelper.createFromArguments(getIntent().getExtras());
        
    }

    @Override
    protected final AbstractGraphFragment createGraphFragment(final Device device) {
        AbstractGraphFragment graph = null;
        
        // An EnergyLinkDevice with the energylink details type extra gets the energy graph. Every
        // other device is matched on its type, and a type outside the four weather sensors leaves
        // the result null, so no fragment is made.
        if (device instanceof EnergyLinkDevice && getIntent().hasExtra("nl.daldevio.energylink.details.type")) {
            graph = new EnergyGraphFragment();
        } else {            
            switch (device.getType()) {                
                case Thermometer:
                    graph = new TemperatureGraphFragment();
                    break;
                case WindMeter:
                    graph = new WindGraphFragment();
                    break;
                case UvMeter:
                    graph = new UvGraphFragment();
                    break;           
                case RainMeter:
                    graph = new RainGraphFragment();
                    break;
                default:
                    break;    
            }
        }  
        
        return graph;
    }    
    
}
