/*
 * Lists the conditions a rule can test, each tied to the integer code used in replies. fromCode
 * scans the constants and returns null for an unknown code, including the Integer.MIN_VALUE
 * produced for a missing event.
 */
package nl.daldevio.model;

public enum EventType
{
	False(0),
	True(1),
	Lower(2),
	Higher(3),
	TrueOrFalse(4),
	EnergyCurrentAbove(5),
	EnergyCurrentBelow(6),
	EnergyTodayAbove(7),
	EnergyTodayBelow(8),
	TemperatureAbove(9),
	TemperatureBelow(10),
	HumidityAbove(11),
	HumidityBelow(12),
	WindSpeedAbove(13),
	WindSpeedBelow(14),
	WindGustAbove(15),
	WindGustBelow(16),
	WindChillAbove(17),
	WindChillBelow(18),
	UVIAbove(19),
	UVIBelow(20),
	RainfallAbove(21),
	RainfallBelow(22);

	private int code;

	public final int getCode() {	return code;	}

	EventType(int code) { this.code = code; }

	public static EventType fromCode(int code)
	{
		for (EventType item : EventType.values())
		{
			if (item.code == code)
				return item;
		}
		return null;
	}
}
