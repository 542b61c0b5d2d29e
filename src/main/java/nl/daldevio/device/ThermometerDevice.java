/*
 * Thermometer device holding the current temperature and battery level plus min/max temperature,
 * trend and alarm level, each extra reading paired with its unit. Numbers start at their type's
 * MIN_VALUE and units at null until set. copyFrom refreshes only the current readings.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class ThermometerDevice extends Device implements Copyable
{
	/**
	 * Throws ClassCastException for other types. Only temperature and battery level are copied;
	 * sensor index, min/max, trend and alarm values keep this instance's values.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		ThermometerDevice src = (ThermometerDevice)obj;

		temperature = src.temperature;
		batteryLevel = src.batteryLevel;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Thermometer;
    }

	/**
	 * Stays Integer.MIN_VALUE until setSensorIndex runs; neither constructor sets it.
	 */
	private int sensorIndex = Integer.MIN_VALUE;

	private double temperature = Double.MIN_VALUE;

	private double minTemperature = Double.MIN_VALUE;
	private double maxTemperature = Double.MIN_VALUE;

	private String minTemperatureUnit = null;
	private String maxTemperatureUnit = null;

	private int batteryLevel = Integer.MIN_VALUE;

	private int trend = Integer.MIN_VALUE;

	private int alarmLevel = Integer.MIN_VALUE;

	private String trendUnit = null;
	private String alarmUnit = null;

	public ThermometerDevice()
	{
		super();
	}

	/**
	 * Sets only id, temperature and battery level; the paired readings keep their initial values.
	 */
	public ThermometerDevice(int deviceId, double temperature, int batteryLevel)
	{
		super(deviceId);
		this.temperature = temperature;
		this.batteryLevel = batteryLevel;
	}

	public final int getSensorIndex()
	{
		return sensorIndex;
	}

	public final void setSensorIndex(int value)
	{
		this.sensorIndex = value;
	}

	public final double getTemperature()
	{
		return this.temperature;
	}

	public final void setTemperature(double temperature)
	{
		this.temperature = temperature;
	}

	public final int getBatteryLevel()
	{
		return this.batteryLevel;
	}

	public final void setBatteryLevel(int batteryLevel)
	{
		this.batteryLevel = batteryLevel;
	}

	public final double getMinTemperature()
	{
		return minTemperature;
	}

	/**
	 * Value and unit are replaced together; the same holds for max temperature, trend and alarm
	 * level.
	 */
	public final void setMinTemperatureAndUnit(double value, String unit)
	{
		this.minTemperature = value;
		this.minTemperatureUnit = unit;
	}

	public final String getMinTemperatureUnit()
	{
		return minTemperatureUnit;
	}

	public final int getTrend()
	{
		return trend;
	}

	public final void setTrendAndUnit(int value, String unit)
	{
		this.trend = value;
		this.trendUnit = unit;
	}

	public final String getTrendUnit()
	{
		return trendUnit;
	}

	public final double getMaxTemperature()
	{
		return maxTemperature;
	}

	public final void setMaxTemperatureAndUnit(double value, String unit)
	{
		this.maxTemperature = value;
		this.maxTemperatureUnit = unit;
	}

	public final String getMaxTemperatureUnit()
	{
		return maxTemperatureUnit;
	}


	public final int getAlarmLevel()
	{
		return alarmLevel;
	}

	public final String getAlarmUnit()
	{
		return alarmUnit;
	}

	public final void setAlarmLevelAndUnit(int value, String unit)
	{
		this.alarmLevel = value;
		this.alarmUnit = unit;
	}

}
