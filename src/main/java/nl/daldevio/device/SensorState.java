/*
 * Sensor state parsed from yes/no text.
 */
package nl.daldevio.device;

public enum SensorState
{
	Unknown,

	Active,

	Inactive;

    /**
     * Case-insensitive: YES gives Active and No gives Inactive; null or any other text gives
     * Unknown.
     */
    public static SensorState fromString(String state)
    {
    	if (state == null)
    	{
    		return Unknown;
    	}
    	else if (state.equalsIgnoreCase("yes"))
    	{
    		return Active;
    	}
    	else if (state.equalsIgnoreCase("no"))
    	{
    		return Inactive;
    	}
    	return Unknown;
    }
}
