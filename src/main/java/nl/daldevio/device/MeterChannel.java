/*
 * Meter channels, each with a lowercase name and a short code.
 */
package nl.daldevio.device;

public enum MeterChannel
{
	S1("s1", "s1"),
	S2("s2", "s2"),
	Aggregate("aggregate", "a"),
	Used("used", "u"),
	Gas("gas", "g");

	MeterChannel(String name, String shortCode)
	{
		this.name = name;
		this.shortCode = shortCode;
	}

	private String name;

	private String shortCode;

	/**
	 * Returns the custom name field, e.g. aggregate for Aggregate, not the enum's own name().
	 */
	public final String getName()
	{
		return this.name;
	}

	public final String getShortCode()
	{
		return this.shortCode;
	}
}
