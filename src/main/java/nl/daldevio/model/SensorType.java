/*
 * Maps the sensor type text used in rule replies to a device category. Entries built with the
 * second constructor (doorbell, motion, contact, smoke) get DeviceType.Sensor and a kind from the
 * device package's own SensorType. Meter entries get their own DeviceType and a null kind. Each
 * lookup scans the constants in declaration order and returns the first match or null.
 */
package nl.daldevio.model;

import nl.daldevio.device.DeviceType;

public enum SensorType
{
	Doorbell("doorbell", nl.daldevio.device.SensorType.Doorbell),
	Motion("motion", nl.daldevio.device.SensorType.Motion),
	Contact("contact", nl.daldevio.device.SensorType.Contact),
	Smoke("smoke", nl.daldevio.device.SensorType.Smoke),
	EnergyMeter("energymeter", DeviceType.EnergyMeter),
	RainMeter("rainmeter", DeviceType.RainMeter),
	Thermometer("thermometer", DeviceType.Thermometer),
	WindMeter("windmeter", DeviceType.WindMeter),
	UvMeter("uvmeter", DeviceType.UvMeter);

	private String value = null;
	private DeviceType deviceType = null;
	private nl.daldevio.device.SensorType sensorKind = null;

	public final String getValue() { return value; }
	public final DeviceType getDeviceType() { return deviceType; }
	public final nl.daldevio.device.SensorType getSensorKind() { return sensorKind; }

	SensorType(String value, DeviceType dt)
	{
		this.value = value;
		this.deviceType = dt;
	}

	SensorType(String value, nl.daldevio.device.SensorType t)
	{
		this.value = value;
		this.deviceType = DeviceType.Sensor;
		this.sensorKind = t;
	}

	public static SensorType fromValue(String value)
	{
		for (SensorType item : SensorType.values())
		{
			// fromValue(null) returns null, because equals with null is false.
			if (item.value.equals(value))
				return item;
		}
		return null;
	}

	public static SensorType fromDeviceType(DeviceType deviceType)
	{
		for (SensorType item : SensorType.values())
		{
			// For DeviceType.Sensor this returns Doorbell, the first sensor declared.
			if (item.deviceType.equals(deviceType))
				return item;
		}
		return null;
	}

	public static SensorType fromSensorKind(nl.daldevio.device.SensorType kind)
	{
		for (SensorType item : SensorType.values())
		{
			// Checking deviceType first keeps sensorKind.equals from running on the meters, whose
			// kind is null.
			if (item.deviceType.equals(DeviceType.Sensor) && item.sensorKind.equals(kind))
				return item;
		}
		return null;
	}
}
