/*
 * Names the kinds of device a rule action can drive, each with the lowercase text used in replies.
 * fromValue matches that text exactly and returns null on no match. fromDeviceType maps the four
 * DeviceType constants of the same names and returns null for any other.
 */
package nl.daldevio.model;

import nl.daldevio.device.DeviceType;

public enum ActionType
{
	Switch("switch"),
	Dimmer("dimmer"),
	Somfy("somfy"),
	Scene("scene");

	private String value;

	public final String getValue()
	{
		return value;
	}

	ActionType(String value)
	{
		this.value = value;
	}

	public static ActionType fromValue(String value)
	{
		for (ActionType item : ActionType.values())
		{
			if (item.value.equals(value))
				return item;
		}
		return null;
	}

	public static ActionType fromDeviceType(DeviceType deviceType)
	{
		ActionType value;
		switch (deviceType)
		{
			case Dimmer:
				value = ActionType.Dimmer;
				break;
			case Scene:
				value = ActionType.Scene;
				break;
			case Somfy:
				value = ActionType.Somfy;
				break;
			case Switch:
				value = ActionType.Switch;
				break;
			default:
				value = null;
		}
		return value;
	}
}
