/*
 * Reads the "status" string from a JSON reply and wraps a parse failure or missing key in
 * InvalidResponseException. isOk compares it with "ok" exactly, case included.
 */
package nl.daldevio.device.status;

import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse
{
	private String status;

	public StatusResponse(String in) throws InvalidResponseException
	{
		try
		{
			JSONObject root = new JSONObject(in);
			status = root.getString("status");
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}

	public final Boolean isOk()
	{
		return status.equals("ok");
	}
}
