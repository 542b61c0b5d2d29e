/*
 * Maps device kinds to category codes that DeviceDao stores in device_cat and sorts by first in
 * loadDevices. List order therefore follows the codes, not the declaration order: EnergyLink 150
 * comes before Thermometer 200.
 */
package nl.daldevio.android.storage.devices;

/**
 * Category of a device, stored with its code.
 */
public enum DeviceType {
	
	Energymeter(100),
	Thermometer(200),
	EnergyLink(150),
	HeatLink(160),
	Weather(300),
	Sensor(350),
	Scene(400),
	Switch(500), 
	Somfy(600),
	Camera(700);

	private int code;
	
	private DeviceType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static DeviceType fromKind(nl.daldevio.device.DeviceType kind) {
		DeviceType t = null;
		switch (kind) {
		case UvMeter:
		case RainMeter:
		case WindMeter:
			t = Weather;
			break;
		case Switch:
		case Dimmer:
			t = Switch;
			break;
		case Thermometer:
			t = Thermometer;
			break;
		case EnergyMeter:
			t = Energymeter;
			break;
		case Scene:
			t = Scene;
			break;
		case Somfy:
			t = Somfy;
			break;
		case Sensor:
			t = Sensor;
			break;
		case Camera:
			t = Camera;
			break;
		case EnergyLink:
			t = EnergyLink;
			break;
		case HeatLink:
			t = HeatLink;
			break;
		}
		// A kind with no case here returns null.
		return t;
	}

}
