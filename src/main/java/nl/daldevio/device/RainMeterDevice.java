/*
 * Rain meter device holding total rain and rain rate, both starting at Double.MIN_VALUE until set.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class RainMeterDevice extends Device implements Copyable
{

	/**
	 * Throws ClassCastException unless obj is a RainMeterDevice; both readings are copied, so
	 * afterwards the two devices report the same values.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		RainMeterDevice src = (RainMeterDevice)obj;

		rain = src.rain;
		rainRate = src.rainRate;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.RainMeter;
    }

	private double rain = Double.MIN_VALUE;

	private double rainRate = Double.MIN_VALUE;

	public RainMeterDevice()
	{
		super();
	}

	public RainMeterDevice(int deviceId, double rain, double rainRate)
	{
		super(deviceId);
		this.rain = rain;
		this.rainRate = rainRate;
	}

	public final double getRain()
	{
		return this.rain;
	}

	public final void setRain(double rain)
	{
		this.rain = rain;
	}

	public final double getRainRate()
	{
		return this.rainRate;
	}

	public final void setRainRate(double rainRate)
	{
		this.rainRate = rainRate;
	}
}
