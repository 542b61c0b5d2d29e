/*
 * Sensor device holding its sensor type, a yes/no state parsed into SensorState, a label and an
 * optional linked camera id.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class SensorDevice extends Device implements Copyable
{
	/**
	 * Throws ClassCastException for other types; copies only state and label, so sensor type and
	 * camera id keep their values.
	 */
	@Override
	public final void copyFrom(Object obj)
	{
		SensorDevice src = (SensorDevice)obj;

		state = src.state;
		label = src.label;
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Sensor;
    }

	private SensorType sensorType = null;

	private SensorState state = SensorState.Unknown;

	private String label = null;

	private Integer cameraId = null;

	/**
	 * Leaves sensorType null, while the type-based constructors below do not set an id.
	 */
	public SensorDevice(int id, String state, String label)
	{
		super(id);
		setStateFromString(state);
		this.label = label;
	}

	public SensorDevice(SensorType type)
	{
		this.sensorType = type;
	}

	/**
	 * An unknown key gives a null sensorType, because fromKey returns null.
	 */
	public SensorDevice(String sensorTypeKey)
	{
		this(SensorType.fromKey(sensorTypeKey));
	}

	public final SensorType getSensorType()
	{
		return this.sensorType;
	}

	public final void setStateFromString(String state)
	{
		this.state = SensorState.fromString(state);
	}

	public final SensorState getState()
	{
		return this.state;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final void setCameraId(Integer cameraId)
	{
		this.cameraId = cameraId;
	}

	/**
	 * Unboxes cameraId, so callers must check hasCamera first; a null id throws
	 * NullPointerException.
	 */
	public final int getCameraId()
	{
		return this.cameraId;
	}

	public final boolean hasCamera()
	{
		return (this.cameraId != null);
	}

	@Override
    public final String toString()
	{
		return super.toString() + " [" + sensorType + ", camera=" + cameraId + "]";
	}
}
