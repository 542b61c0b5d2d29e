/*
 * Switch that also carries a dim level, validated to 0–100 and taken over by copyFrom when the
 * source is also a dimmer.
 */
package nl.daldevio.device;

public final class DimmerDevice extends SwitchDevice implements Copyable<SwitchDevice>
{

	public DimmerDevice()
	{
	}

	public DimmerDevice(int deviceId, String state, int level)
	{
		super(deviceId, state);
		setDimLevel(level);
	}

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Dimmer;
    }

	private int dimLevel;

	/**
	 * Bounds are inclusive: 0 and 100 pass, while -1 or 101 throw and leave the old level in
	 * place.
	 */
	public final void setDimLevel(int level)
	{
		if ((level < 0) || (level > 100))
		{
			throw new IllegalArgumentException("Invalid value provided for dim level. Should be an integer in range 0-100");
		}

		this.dimLevel = level;
	}

	public final int getDimLevel()
	{
		return this.dimLevel;
	}

	/**
	 * The state is always copied through SwitchDevice; a plain switch as source leaves the dim
	 * level untouched.
	 */
	@Override
	public final void copyFrom(SwitchDevice obj)
	{
		super.copyFrom(obj);

		if (obj instanceof DimmerDevice)
		{
			setDimLevel(((DimmerDevice)obj).dimLevel);
		}
	}

}
