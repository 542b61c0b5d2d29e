package nl.daldevio.device;

/**
 * One member of a scene: a switch, dimmer or Somfy blind with the action it takes when the scene
 * goes on and when it goes off.
 */
public final class DeviceState
{
	private final int id;

	private final String name;

	private final int onStatus;

	private final int offStatus;

	private final boolean dimmer;

	private final boolean somfy;

	public DeviceState(int id, String name, int onStatus, int offStatus, boolean dimmer, boolean somfy)
	{
		this.id = id;
		this.name = name;
		this.onStatus = onStatus;
		this.offStatus = offStatus;
		this.dimmer = dimmer;
		this.somfy = somfy;
	}

	public final int getId()
	{
		return id;
	}

	public final String getName()
	{
		return name;
	}

	public final int getOnStatus()
	{
		return onStatus;
	}

	public final int getOffStatus()
	{
		return offStatus;
	}

	public final int getOnAction()
	{
		return onStatus;
	}

	public final int getOffAction()
	{
		return offStatus;
	}

	public final int getValue()
	{
		return onStatus;
	}

	public final int getExtra()
	{
		return offStatus;
	}

	public final boolean isDimmer()
	{
		return dimmer;
	}

	public final boolean isSomfy()
	{
		return somfy;
	}

	public final boolean isBlind()
	{
		return somfy;
	}

	public final boolean isFavorite()
	{
		return somfy;
	}
}
