/*
 * Pairs a timestamp with a SensorState; the timestamp starts null and the state Unknown until
 * their setters run.
 */
package nl.daldevio.device;

import java.util.Date;

public final class SensorEvent
{

	private Date timestamp = null;

	private SensorState state = SensorState.Unknown;

	final public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}

	final public void setState(SensorState state)
	{
		this.state = state;
	}

	final public Date getTimestamp()
	{
		return this.timestamp;
	}

	final public SensorState getState()
	{
		return this.state;
	}

}
