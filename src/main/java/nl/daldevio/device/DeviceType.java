/*
 * Device categories, each pairing a short code with a numeric index; fromIndex maps a stored index
 * back to its constant.
 */
package nl.daldevio.device;

public enum DeviceType
{
	/**
	 * Switch and Dimmer share the code sw, so only the index tells them apart; the index matches
	 * declaration order.
	 */
	Switch("sw", 0),
	Dimmer("sw", 1),
	Scene("gp", 2),
	Thermometer("te", 3),
	EnergyMeter("en", 4),
	WindMeter("wi", 5),
	UvMeter("uv", 6),
	RainMeter("ra", 7),
	Somfy("sf", 8),
	Sensor("kks", 9),
	Camera("cam", 10),
	EnergyLink("el", 11),
	HeatLink("hl", 12);

    private final String code;

	private final int index;

	DeviceType(String code, int index)
	{
		this.code = code;
		this.index = index;
	}

	public final String getCode()
	{
		return code;
	}

	public final int getIndex()
	{
		return this.index;
	}

	/**
	 * Linear scan over all constants; an index with no match, such as 13, returns null.
	 */
	public static DeviceType fromIndex(int index)
	{
		for (DeviceType type : DeviceType.values())
		{
			if (type.getIndex() == index)
			{
				return type;
			}
		}
		return null;
	}
}
