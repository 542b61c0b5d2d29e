/*
 * Mutable model of one automation rule: a sensor and event with a numeric trigger, an optional
 * action, receiver ids, a start and end time, days, a sound id and an active flag. RulesResponse
 * fills it through the setters and by appending to the receiver and day lists. The getters hand
 * out those live lists, so changes made through them change the rule.
 */
package nl.daldevio.model;

import java.util.ArrayList;
import java.util.List;

public class Rule
{
	private int id;

	public final int getId()
	{
		return this.id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	private SensorType sensorType;

	public final SensorType getSensorType()
	{
		return this.sensorType;
	}

	public final void setSensorType(SensorType sensorType)
	{
		this.sensorType = sensorType;
	}

	private int sensorId;

	public final int getSensorId()
	{
		return this.sensorId;
	}

	public final void setSensorId(int sensorId)
	{
		this.sensorId = sensorId;
	}

	private EventType event;

	public final EventType getEvent()
	{
		return this.event;
	}

	public final void setEvent(EventType event)
	{
		this.event = event;
	}

	/**
	 * Holds Double.MIN_VALUE when RulesResponse found no usable trigger.
	 */
	private double trigger;

	public final double getTrigger()
	{
		return this.trigger;
	}

	public final void setTrigger(double trigger)
	{
		this.trigger = trigger;
	}

	private List<Integer> receivers = new ArrayList<Integer>(5);

	public final List<Integer> getReceivers()
	{
		return this.receivers;
	}

	public final boolean containsReceiver(int id)
	{
		// The int is boxed and matched with equals, so value equality decides, not identity.
		return this.receivers.indexOf(id) != -1;
	}

	public final void setReceivers(List<Integer> receivers)
	{
		// Stores the given list itself, so later changes to that list show up in this rule.
		this.receivers = receivers;
	}

	private String startTime;

	public final String getStartTime()
	{
		return startTime;
	}

	public final void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	private String endTime;

	public final String getEndTime()
	{
		return endTime;
	}

	public final void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	private List<Integer> days = new ArrayList<Integer>(7);

	public final List<Integer> getDays()
	{
		return days;
	}

	public final void setDays(List<Integer> days)
	{
		this.days = days;
	}

	private int soundId;

	public final int getSoundId()
	{
		return soundId;
	}

	public final void setSoundId(int soundId)
	{
		this.soundId = soundId;
	}

	private boolean active;

	public final boolean isActive()
	{
		return this.active;
	}

	public final void setActive(boolean active)
	{
		this.active=active;
	}

	private Action action;

	public final Action getAction()
	{
		return this.action;
	}

	public final void setAction(Action action)
	{
		this.action = action;
	}

	public final boolean isActionOnly()
	{
		// True for a rule with an action but no receivers, such as one parsed with a single action
		// and an empty "receivers" array.
		return this.action != null && this.receivers.size() == 0;
	}
}
