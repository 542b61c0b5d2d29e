/*
 * Wind speed units; each code equals the constant's declaration position.
 */
package nl.daldevio.device;

public enum WindUnit
{
	KilometerPerHour(0),

	MeterPerSecond(1),

	Beaufort(2),

	Knots(3);

	WindUnit(int unit)
	{
		this.code = unit;
	}

	private int code;

	public final int getCode()
	{
		return this.code;
	}
}
