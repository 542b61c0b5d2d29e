/*
 * Holds one motor button's name and the two command codes sent when the button is pressed and when
 * it is released.
 */
package nl.daldevio.android.device.camera;

/**
 * Represents a single button for the cameras motor
 */
final class ControlButton
{
	final CameraControlsHandler owner;
	
	String name;
	String forwardCommand;
	String reverseCommand;

	public ControlButton(CameraControlsHandler owner, String name, String forwardCommand, String reverseCommand)
	{
		this.owner = owner;
		this.name = name;
		this.forwardCommand = forwardCommand;
		this.reverseCommand = reverseCommand;
	}
}
