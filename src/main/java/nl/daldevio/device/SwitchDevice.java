/*
 * Switch device with a text state that isOn reads as on or off; DimmerDevice extends it.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public class SwitchDevice extends Device implements Copyable<SwitchDevice>
{

	@Override
	public DeviceType getType()
	{
		return DeviceType.Switch;
	}

	private String state = "";

	public SwitchDevice()
	{
	}

	public SwitchDevice(int deviceId, String state)
	{
		super(deviceId);
		this.state = state;
	}

	/**
	 * Case-insensitive, so On and ON count as on; an empty or any other state counts as off.
	 */
	public final boolean isOn()
	{
		return (this.state.equalsIgnoreCase("on"));
	}

	public final void setState(String state)
	{
		this.state = state;
	}

	@Override
	public void copyFrom(SwitchDevice obj)
	{
		this.state = obj.state;
	}

	/**
	 * Equal whenever the device ids match, so a switch and a dimmer with the same id compare
	 * equal; otherwise Device's equals decides.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof SwitchDevice)
		{
			SwitchDevice o = (SwitchDevice)obj;
			return (o.getDeviceId() == this.getDeviceId() ? true : super.equals(obj));
		}
		return super.equals(obj);
	}
}
