/*
 * Energy meter device holding power, energy and two tariff readings, each with its unit. Numeric
 * fields start at their type's MIN_VALUE until set and units at null. The tariff setters store a
 * value and its unit together.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class EnergyMeterDevice extends Device implements Copyable
{

	@Override
	public final void copyFrom(Object obj)
	{
		// only the power value is copied
		power = ((EnergyMeterDevice)obj).power;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.EnergyMeter;
    }

	/**
	 * The two-argument constructor sets only this and the inherited id; everything else keeps its
	 * initial value.
	 */
	private int power = Integer.MIN_VALUE;

	private int tariff1 = Integer.MIN_VALUE;

	private int tariff2 = Integer.MIN_VALUE;

	private String tariff1Unit = null;
	private String tariff2Unit = null;

	private String powerUnit = null;
	private String energyUnit = null;

	/**
	 * Double.MIN_VALUE is the smallest positive double, so a check for unset energy has to compare
	 * against it exactly rather than test for a negative value.
	 */
	private double energy = Double.MIN_VALUE;

	public EnergyMeterDevice()
	{
		super();
	}

	public EnergyMeterDevice(int deviceId, int power)
	{
		super(deviceId);
		this.power = power;
	}


	public final int getPower()
	{
		return this.power;
	}

	public final void setPower(int power)
	{
		this.power = power;
	}

	public final double getEnergy()
	{
		return this.energy;
	}

	public final void setEnergy(double energy)
	{
		this.energy = energy;
	}

	public final int getTariff1()
	{
		return this.tariff1;
	}

	/**
	 * Replaces value and unit in one call; passing a null unit clears the stored unit.
	 */
	public final void setTariff1AndUnit(int tariff1, String unit)
	{
		this.tariff1 = tariff1;
		this.tariff1Unit = unit;
	}

	public final String getTariff1Unit()
	{
		return this.tariff1Unit;
	}

	public final int getTariff2()
	{
		return this.tariff2;
	}

	public final void setTariff2AndUnit(int tariff2, String unit)
	{
		this.tariff2 = tariff2;
		this.tariff2Unit = unit;
	}

	public final String getTariff2Unit()
	{
		return this.tariff2Unit;
	}

	public final String getPowerUnit()
	{
		return this.powerUnit;
	}

	public final void setPowerUnit(String unit)
	{
		this.powerUnit = unit;
	}

	public final String getEnergyUnit()
	{
		return this.energyUnit;
	}

	public final void setEnergyUnit(String unit)
	{
		this.energyUnit = unit;
	}

}
