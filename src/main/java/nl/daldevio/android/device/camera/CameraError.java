/*
 * The kinds of failure a camera connection reports through its status.
 */
package nl.daldevio.android.device.camera;

public enum CameraError
{
	ConnectFailed,
	AuthenticationFailed,
	RequestFailed
}
