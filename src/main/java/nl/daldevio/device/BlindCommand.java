/*
 * Commands a SomfyDevice can carry for moving or stopping a blind.
 */
package nl.daldevio.device;

public enum BlindCommand
{
	Up,

	Stop,

	Down
}
