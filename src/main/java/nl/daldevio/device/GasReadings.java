/*
 * Meter readings extended with a gas value, which stays null until set.
 */
package nl.daldevio.device;

public final class GasReadings extends MeterReadings
{

	private Double gasValue;

	public GasReadings(MeterChannel channel)
	{
		super(channel);
	}

	public final Double getGasValue()
	{
		return gasValue;
	}

	public final void setGasValue(Double value)
	{
		this.gasValue = value;
	}
}
