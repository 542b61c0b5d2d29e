/*
 * Scheduled action pairing a target device with a trigger, action text, time, offset, weekdays and
 * an active flag. createDevice builds the target device from a type and an id. The string helpers
 * format days and offset, and toString summarises every field except the device.
 */
package nl.daldevio.device;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.device2.Device;

public final class ScheduledAction
{

	private int id = 0;

	private Device device;

	private ScheduleTrigger trigger = null;

	private String action = null;

	private String time = null;

	private int offset = 0;

	private List<Integer> days = new ArrayList<Integer>();

	private boolean active = false;

    public final void setId(int id)
	{
		this.id = id;
	}

	public final int getId()
	{
		return this.id;
	}

	/**
	 * Only Switch, Dimmer, Scene and Somfy are accepted; any other type, including null, throws
	 * before device is assigned, so an earlier device stays. Scene and Somfy have no id
	 * constructor, which is why the id is set afterwards for all four.
	 */
	public final void createDevice(DeviceType deviceType, int deviceId)
	{
		if (deviceType == DeviceType.Switch)
		{
			this.device = new SwitchDevice(deviceId, "");
		}
		else if (deviceType == DeviceType.Dimmer)
		{
			this.device = new DimmerDevice(deviceId, "", 0);
		}
		else if (deviceType == DeviceType.Scene)
		{
			this.device = new SceneDevice();
		}
		else if (deviceType == DeviceType.Somfy)
		{
			this.device = new SomfyDevice();
		}
		else
		{
			throw new RuntimeException("Unhandled device type.");
		}

		this.device.setDeviceId(deviceId);
	}

	public final Device getDevice()
	{
		return this.device;
	}

	public final void setAction(String action)
	{
		this.action = action;
	}

	public final String getAction()
	{
		return this.action;
	}

	public final void setTrigger(ScheduleTrigger trigger)
	{
		this.trigger = trigger;
	}

	public final ScheduleTrigger getTrigger()
	{
		return this.trigger;
	}

	public final void setOffset(int offex)
	{
		this.offset = offex;
	}

	public final int getOffset()
	{
		return this.offset;
	}

	public final void setTime(String time)
	{
		this.time = time;
	}

	public final String getTime()
	{
		return this.time;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show here; days defaults to an
	 * empty list.
	 */
	public final void setDays(List<Integer> days)
	{
		this.days = days;
	}

	public final List<Integer> getDays()
	{
		return this.days;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public final boolean isActive()
	{
		return this.active;
	}

    /**
     * Appends each day with no separator, e.g. days 1, 3 and 5 give 135; an empty list gives an
     * empty string.
     */
    public final String getDaysAsString()
    {
     StringBuilder sb = new StringBuilder();
     for (Integer day : days)
      sb.append(day);
     return sb.toString();
    }

	/**
	 * Non-negative offsets get an explicit plus sign, e.g. 15 gives +15 and 0 gives +0; negatives
	 * already carry their minus, so -30 gives -30.
	 */
	public final String getOffsetAsString()
	{
		StringBuilder sb = new StringBuilder();
		if (this.offset >= 0)
		{
			sb.append("+");
			sb.append(this.offset);
		}
		else
		{
			sb.append(this.offset);
		}
		return sb.toString();
	}

	@Override
	public final String toString()
	{
		return getClass().getSimpleName() + " { id=" + id + ", action=" + this.action + ", trigger=" + this.trigger + ", time=" + time + ", offset=" +
				offset + ", days=" + days.toString() + ", active=" + this.active + " }";
	}
}
