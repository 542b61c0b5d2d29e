/*
 * Somfy device that carries one BlindCommand, null until setCommand is called.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class SomfyDevice extends Device
{

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Somfy;
    }

	private BlindCommand command;

	public final void setCommand(BlindCommand command)
	{
		this.command = command;
	}

	public final BlindCommand getCommand()
	{
		return this.command;
	}
}
