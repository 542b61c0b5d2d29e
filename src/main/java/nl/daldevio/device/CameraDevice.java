package nl.daldevio.device;

import android.net.Uri;

import nl.daldevio.device2.Device;

public final class CameraDevice extends Device
{

	@Override
    public final DeviceType getType()
    {
    	return DeviceType.Camera;
    }

	private String username = null;

	private String password = null;

	private String host = null;

	private String port = null;

	private String buildBaseUrl()
	{
		if ((host == null) || (port == null))
		{
			return null;
		}

		String url;

		// The length checks keep substring from throwing on hosts shorter than the prefix it
		// compares.
		if (((host.length() >= 7) && (host.substring(0, 7).equals("http://"))) ||
			((host.length() >= 8) && (host.substring(0, 8).equals("https://"))))
		{
			// host is already prefixed with protocol
			url = host + ":" + port;
		}
		else
		{
			// host is IP or host without protocol
			url = "http://" + host + ":" + port;
		}

		return url;
	}

	public final String getVideoStreamUrl()
	{
		return buildBaseUrl() + "/videostream.cgi?user=" + Uri.encode(username) + "&pwd=" + Uri.encode(password);
	}

	public final String getCameraParamsUrl()
	{
		return buildBaseUrl() + "/get_camera_params.cgi?user=" + Uri.encode(username) + "&pwd=" + Uri.encode(password);
	}

	/**
	 * command is appended as given, without encoding, unlike the credentials.
	 */
	public final String getDecoderControlUrl(String command)
	{
		return buildBaseUrl() + "/decoder_control.cgi?command=" + command + "&user=" + Uri.encode(username) + "&pwd=" +
			   Uri.encode(password);
	}

	/**
	 * param and value are also appended as given; only user and password pass through Uri.encode.
	 */
	public final String getCameraControlUrl(String param, String value)
	{
		return buildBaseUrl() + "/camera_control.cgi?param=" + param + "&value=" + value + "&user=" + Uri.encode(username) + "&pwd=" +
			   Uri.encode(password);
	}

	public final String getUsername()
	{
		return username;
	}

	public final void setUsername(String username)
	{
		this.username = username;
	}

	public final String getPassword()
	{
		return password;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getHost()
	{
		return host;
	}

	public final void setHost(String host)
	{
		this.host = host;
	}

	public final String getPort()
	{
		return port;
	}

	public final void setPort(String port)
	{
		this.port = port;
	}

}
