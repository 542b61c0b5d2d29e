/*
 * Holds one rule action: the kind of target, the target's sensor id, an integer value and an off
 * time. The type can be set from its reply text, from a DeviceType or directly; the first two
 * forms store null when no ActionType matches.
 */
package nl.daldevio.model;

import nl.daldevio.device.DeviceType;

public class Action
{
	private ActionType actionType;

	public final ActionType getActionType()
	{
		return this.actionType;
	}

	public final void setActionType(String value)
	{
		this.actionType = ActionType.fromValue(value);
	}

	public final void setActionType(DeviceType deviceType)
	{
		this.actionType = ActionType.fromDeviceType(deviceType);
	}

	public final void setActionType(ActionType actionType)
	{
		this.actionType = actionType;
	}

	private int sensorId;

	public final void setSensorId(int id)
	{
		this.sensorId = id;
	}

	public final int getSensorId()
	{
		return this.sensorId;
	}

	/**
	 * Its meaning depends on the action type; RulesResponse stores word values here as small
	 * integer codes.
	 */
	private int value;

	public final void setValue(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return this.value;
	}

	private int offTime;

	public final void setOffTime(int offTime)
	{
		this.offTime = offTime;
	}

	public final int getOffTime()
	{
		return this.offTime;
	}
}
