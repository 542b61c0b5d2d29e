/*
 * Reads a device address from a status reply. When the status is "ok", the "ip" field is split
 * into host and port. The port stays 80 when none is given, and ip stays null when the field is
 * empty or the status is not "ok".
 */
package nl.daldevio.device.address;

import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.status.StatusResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceAddress extends StatusResponse
{
	private String ip = null;

	public final String getIp()
	{
		return ip;
	}

	private int port = 80;

	public final int getPort()
	{
		return port;
	}

	public DeviceAddress(String in) throws InvalidResponseException
	{
		super(in);
		
		if (isOk())
		{
			try
			{
				// The text is parsed again because the base constructor keeps only the status.
				JSONObject j = new JSONObject(in);
				ip = j.getString("ip");
				if (ip.length() == 0)
					ip = null;
				else if (ip.indexOf(':') >= 0)
				{
					// "host:port" form
					String[] parts = ip.split(":");
					// Example: "hub:8080" gives ip "hub" and port 8080; parts after a second colon
					// are ignored.
					ip = parts[0];
					port = Integer.parseInt(parts[1]);
				}
			}
			catch (JSONException e)
			{
				throw new InvalidResponseException(e);
			}
		}
	}
}
