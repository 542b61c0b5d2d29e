/*
 * Parses a JSON reply into status, version and an optional "request" object, and turns error
 * replies into exceptions before any subclass reads the payload. A reply with a "cloud" key
 * becomes a CloudWizardException carrying the mapped CloudErrorCode, or an
 * InvalidResponseException when its "error" is null. Otherwise a non-null "error" is mapped
 * through ErrorCode and thrown as DaldeVioException, so a constructed object never describes an
 * error reply. The static helpers let subclasses read optional fields, each with its own null or
 * missing-value convention.
 */
package nl.daldevio.api.base;

import android.util.Log;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.cloud.CloudErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse
{
	private String status;
	private String version;
	private ErrorCode error = null;
	protected JSONObject request;

	private final String tag = getClass().getSimpleName();

	public ApiResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		try
		{
			Log.v(tag, "IN: " + in);
			JSONObject root = new JSONObject(in);
			// The cloud check comes before "status" and "version" are read, so a cloud reply need
			// not carry them.
			if (root.has("cloud"))
			{
				if (root.isNull("error"))
					throw new InvalidResponseException();
				else
					throw new CloudWizardException(CloudErrorCode.fromCode(root.getInt("error")));
			}

			status = root.getString("status");
			version = root.getString("version");

			if (!root.isNull("error"))
			{
				// optInt yields 0 for a value it cannot read as a number, which maps to
				// UnknownError; a code with no constant gives a null error.
				error = ErrorCode.fromCode(root.optInt("error"));
				throw new DaldeVioException(error);
			}

			if (!root.isNull("request"))
				request = root.getJSONObject("request");
		}
		catch (JSONException e)
		{
			Log.v(tag, "Exception: " + e.getMessage());
			throw new InvalidResponseException(e);
		}
	}

	public ApiResponse() { }

	protected static String optString(JSONObject obj, String key)
	{
		// Null for an absent or JSON null key, otherwise the value as text.
		return obj.isNull(key) ? null : obj.optString(key);
	}

	protected static Integer optInteger(JSONObject obj, String key)
	{
		// Never null: a missing or non-numeric key gives Integer.MIN_VALUE, and the long is
		// narrowed to int before boxing.
		return (int)obj.optLong(key, Integer.MIN_VALUE);
	}

	// Integer.MIN_VALUE marks a missing or "nodata" value
	protected static Integer parseInteger(JSONObject obj, String key)
	{
		String s = obj.isNull(key) ? null : obj.optString(key);
		if (s != null && s != JSONObject.NULL && s.length() != 0 && !s.equals("nodata"))
			return Integer.parseInt(s);
		else
			return Integer.MIN_VALUE;
	}

	protected static Integer getIntegerOrNull(JSONObject obj, String key) throws JSONException
	{
		// getInt throws JSONException when a present value cannot be read as an int.
		return obj.isNull(key) ? null : obj.getInt(key);
	}

	// Double.MIN_VALUE marks a missing or "nodata" value
	protected static Double parseDouble(JSONObject obj, String key)
	{
		String s = obj.isNull(key) ? null : obj.optString(key);
		if (s != null && s != JSONObject.NULL && s.length() != 0 && !s.equals("nodata"))
			return Double.parseDouble(s);
		else
			return Double.MIN_VALUE;
	}

	protected static Double getDoubleOrNull(JSONObject obj, String key) throws JSONException
	{
		return obj.isNull(key) ? null : obj.getDouble(key);
	}

	protected static Boolean getOnOff(JSONObject obj, String key)
	{
		// Null when absent or JSON null, true only for the exact text "on", false for anything
		// else.
		return obj.isNull(key) ? null : obj.optString(key,"").equals("on");
	}
}
