/*
 * Wind meter device holding current, average and gust speed, direction text, min/max speeds with
 * units, and a WindUnit. The numeric unit from the constructor or setUnit is mapped to a WindUnit
 * by position. copyFrom refreshes the live readings.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class WindMeterDevice extends Device implements Copyable
{

	/**
	 * Throws ClassCastException for other types; min and max speeds and their units are not
	 * copied.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		WindMeterDevice src = (WindMeterDevice)obj;

		speed = src.speed;
		direction = src.direction;
		averageSpeed = src.averageSpeed;
		gustSpeed = src.gustSpeed;
		unit = src.unit;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.WindMeter;
    }

	private double speed = Double.MIN_VALUE;

	private String direction = null;

	private double averageSpeed = Double.MIN_VALUE;

	private double gustSpeed = Double.MIN_VALUE;

	private double minSpeed = Double.MIN_VALUE;

	private double maxSpeed = Double.MIN_VALUE;
	private String minSpeedUnit = null;
	private String maxSpeedUnit = null;

	private WindUnit unit;

	public WindMeterDevice()
	{
		super();
	}

	/**
	 * unit goes through setUnit, so passing Integer.MIN_VALUE leaves unit null.
	 */
	public WindMeterDevice(int deviceId, double speed, String direction, double averageSpeed, double gustSpeed, int unit)
	{
		super(deviceId);
		this.speed = speed;
		this.direction = direction;
		this.averageSpeed = averageSpeed;
		this.gustSpeed = gustSpeed;
		setUnit(unit);
	}

	public final double getSpeed()
	{
		return this.speed;
	}

	public final void setSpeed(double speed)
	{
		this.speed = speed;
	}

	public final String getDirection()
	{
		return this.direction;
	}

	public final void setDirection(String direction)
	{
		this.direction = direction;
	}

	public final double getAverageSpeed()
	{
		return this.averageSpeed;
	}

	public final void setAverageSpeed(double speed)
	{
		this.averageSpeed = speed;
	}

	public final double getGustSpeed()
	{
		return this.gustSpeed;
	}

	public final void setGustSpeed(double speed)
	{
		this.gustSpeed = speed;
	}

	public final double getMinSpeed()
	{
		return this.minSpeed;
	}

	public final void setMinSpeedAndUnit(double speed, String unit)
	{
		this.minSpeed = speed;
		this.minSpeedUnit = unit;
	}

	public final double getMaxSpeed()
	{
		return this.maxSpeed;
	}

	public final void setMaxSpeedAndUnit(double speed, String unit)
	{
		this.maxSpeed = speed;
		this.maxSpeedUnit = unit;
	}

	public final String getMinSpeedUnit()
	{
		return this.minSpeedUnit;
	}

	public final String getMaxSpeedUnit()
	{
		return this.maxSpeedUnit;
	}

	public final WindUnit getUnit()
	{
		return this.unit;
	}

	/**
	 * Indexes WindUnit by declaration position, e.g. 2 gives Beaufort; this matches getCode
	 * because the codes run 0 to 3 in order. Integer.MIN_VALUE keeps the current unit, and other
	 * values outside 0–3 throw ArrayIndexOutOfBoundsException.
	 */
	public final void setUnit(int unit)
	{
		if (unit != Integer.MIN_VALUE)
		{
			this.unit = WindUnit.values()[unit];
		}
	}
}
