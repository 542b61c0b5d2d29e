/*
 * Sensor kinds, each with the lowercase key used to look it up.
 */
package nl.daldevio.device;

public enum SensorType
{
	Motion("motion"),
	Doorbell("doorbell"),
	Contact("contact"),
	Smoke("smoke");

	SensorType(String key)
	{
		this.key = key;
	}

	private String key;

	public final String getKey()
	{
		return key;
	}

	/**
	 * Exact, case-sensitive match, so Motion finds nothing; unknown or null keys return null.
	 */
	public static SensorType fromKey(String key)
	{
		for (SensorType type : SensorType.values())
		{
			if (type.key.equals(key))
			{
				return type;
			}
		}
		return null;
	}
}
