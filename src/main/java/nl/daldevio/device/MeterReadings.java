/*
 * One channel's meter data: a primary value with time and unit, a second value with its unit, and
 * power.
 */
package nl.daldevio.device;

public class MeterReadings
{

	/**
	 * The channel is fixed here; this class has no setter or getter for it.
	 */
	public MeterReadings(MeterChannel channel)
	{
		this.channel = channel;
	}

	private MeterChannel channel;

	/**
	 * All fields are boxed and stay null until set, so callers must check them before unboxing.
	 */
	private Integer value;

	private Integer valueTime;

	private String valueUnit;


	private Integer otherValue;

	private String otherUnit;

	private Double power;

	public final Integer getValue()
	{
		return value;
	}

	public final void setValue(Integer value)
	{
		this.value = value;
	}

	/**
	 * Time and unit are stored together, so one call replaces both.
	 */
	public final void setValueTimeAndUnit(Integer time, String unit)
	{
		this.valueTime = time;
		this.valueUnit = unit;
	}

	public final Integer getValueTime()
	{
		return this.valueTime;
	}

	public final String getValueUnit()
	{
		return this.valueUnit;
	}

	public final void setOtherValueAndUnit(Integer value, String unit)
	{
		otherValue = value;
		otherUnit = unit;
	}

	public final Integer getOtherValue()
	{
		return this.otherValue;
	}

	public final String getOtherUnit()
	{
		return this.otherUnit;
	}

	public final Double getPower()
	{
		return power;
	}

	public final void setPower(Double value)
	{
		this.power = value;
	}

}
