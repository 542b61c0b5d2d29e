/*
 * UV meter device holding a UV index and a dose with its unit.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class UvMeterDevice extends Device implements Copyable
{

	/**
	 * Throws ClassCastException for other types; copies only uvIndex, so dose and unit keep this
	 * instance's values.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		uvIndex = ((UvMeterDevice)obj).uvIndex;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.UvMeter;
    }

	private double uvIndex = Double.MIN_VALUE;

	private double uvDose = Double.MIN_VALUE;

	private String uvUnit = null;

	public UvMeterDevice()
	{
		super();
	}

	public UvMeterDevice(int deviceId, double uvIndex)
	{
		super(deviceId);
		this.uvIndex = uvIndex;
	}

	public final double getUvIndex()
	{
		return this.uvIndex;
	}

	public final double getUvDose()
	{
		return this.uvDose;
	}

	public final String getUvUnit()
	{
		return this.uvUnit;
	}

	public final void setUvIndex(double uvIndex)
	{
		this.uvIndex = uvIndex;
	}

	/**
	 * Dose and unit are set together in one call.
	 */
	public final void setUvDoseAndUnit(double uvDose, String uvUnit)
	{
		this.uvDose = uvDose;
		this.uvUnit = uvUnit;
	}
}
