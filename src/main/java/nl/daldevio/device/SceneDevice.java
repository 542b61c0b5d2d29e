/*
 * Scene device with a nullable active flag and a scene id.
 */
package nl.daldevio.device;

import nl.daldevio.device2.Device;

public final class SceneDevice extends Device
{

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Scene;
    }

	/**
	 * Null means the active state is unknown; true and false are set explicitly.
	 */
	private Boolean active = null;

	/**
	 * Stays Integer.MIN_VALUE until setSceneId is called.
	 */
	private int sceneId = Integer.MIN_VALUE;

	public SceneDevice()
	{
		super();
	}

	public final void setActive(Boolean active)
	{
		this.active = active;
	}

	public final Boolean getActive()
	{
		return active;
	}

	public final void setSceneId(int value)
	{
		this.sceneId = value;
	}

	public final int getSceneId()
	{
		return this.sceneId;
	}


}
