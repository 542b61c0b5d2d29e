/*
 * Triggers a ScheduledAction can hold, stored through its setTrigger method.
 */
package nl.daldevio.device;

public enum ScheduleTrigger
{
	Sunset,

	Sunrise,

	OnTime
}
