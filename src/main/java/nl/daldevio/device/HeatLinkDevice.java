/*
 * Heat link device holding thermostat-style status: flags, setpoint limits, mode, climate readings
 * and a small keyed history. Boxed and String fields stay null until their setter runs, so null
 * means no value was given. copyFrom refreshes the live status from another instance.
 */
package nl.daldevio.device;

import android.util.SparseArray;

import nl.daldevio.device2.Device;

public final class HeatLinkDevice extends Device implements Copyable
{

	/**
	 * Throws ClassCastException for any other type. name2 and the history entries are not copied,
	 * so they keep this instance's values.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		HeatLinkDevice src = (HeatLinkDevice)obj;

		active = src.active;
		standby = src.standby;
		locked = src.locked;

		setpoint = src.setpoint;
		minSetpoint = src.minSetpoint;
		maxSetpoint = src.maxSetpoint;

		mode = src.mode;
		temperature = src.temperature;
		humidity = src.humidity;
		valveOpening = src.valveOpening;
		errorCode = src.errorCode;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.HeatLink;
    }

	private String name2;

	private Boolean active;
	private Boolean standby;
	private Boolean locked;

	private Double setpoint;
	private Double minSetpoint;
	private Double maxSetpoint;

	private Integer mode;
	private Double temperature;
	private Double humidity;
	/**
	 * These two are primitives, so they read 0 until set, unlike the boxed fields above.
	 */
	private int valveOpening;
	private int errorCode;

	/**
	 * The initial capacity of 3 only sizes the backing storage; more keys can still be stored.
	 */
	private SparseArray<Double> history = new SparseArray<Double>(3);

	public HeatLinkDevice()
	{
		super();
	}

	public final String getName2()
	{
		return this.name2;
	}

	public final void setName2(String value)
	{
		this.name2 = value;
	}

	public final Boolean getActive()
	{
		return active;
	}

	public final void setActive(Boolean value)
	{
		active = value;
	}

	public final Boolean getStandby()
	{
		return standby;
	}

	public final void setStandby(Boolean value)
	{
		standby = value;
	}

	public final Boolean getLocked()
	{
		return locked;
	}

	public final void setLocked(Boolean value)
	{
		locked = value;
	}

	public final Double getSetpoint()
	{
		return setpoint;
	}

	public final void setSetpoint(Double value)
	{
		setpoint = value;
	}

	public final Double getMinSetpoint()
	{
		return minSetpoint;
	}

	public final void setMinSetpoint(Double value)
	{
		minSetpoint = value;
	}

	public final Double getMaxSetpoint()
	{
		return maxSetpoint;
	}

	public final void setMaxSetpoint(Double value)
	{
		maxSetpoint = value;
	}

	public final Integer getMode()
	{
		return mode;
	}

	public final void setMode(Integer value)
	{
		mode = value;
	}

	public final void setTemperature(Double value)
	{
		temperature = value;
	}

	public final void setHumidity(Double value)
	{
		humidity = value;
	}

	public final void setValveOpening(int value)
	{
		valveOpening = value;
	}

	public final void setErrorCode(int value)
	{
		errorCode = value;
	}

	/**
	 * Returns null when the key was never stored.
	 */
	public final Double getHistoryValue(int key)
	{
		return history.get(key);
	}

	/**
	 * The value is boxed to fit SparseArray<Double>; a second put with the same key replaces the
	 * earlier value.
	 */
	public final void setHistoryValue(int key, double value)
	{
		history.put(key, Double.valueOf(value));
	}

}
