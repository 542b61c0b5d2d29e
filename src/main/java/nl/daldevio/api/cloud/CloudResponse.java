/*
 * Parses a raw reply as JSON and logs it first. A reply with a cloud key must carry a version, and
 * a non-null error field there raises CloudWizardException with the mapped code. Replies without a
 * cloud key pass with no checks. Malformed JSON becomes an InvalidResponseException.
 */
package nl.daldevio.api.cloud;

import android.util.Log;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudResponse
{
	private final String logTag = this.getClass().getSimpleName();
	private String version;
	private CloudErrorCode error = null;
	
	public CloudResponse(String response) throws CloudWizardException, InvalidResponseException {
		try
		{
			Log.v(logTag, "IN: " + response);
			JSONObject json;
			json = new JSONObject(response);
			
			if (json.has("cloud"))
			{
				version = json.getString("version");
				if (!json.isNull("error"))
				{
					// An error number unknown to CloudErrorCode maps to null, so the exception is
					// then built with a null code.
					error = CloudErrorCode.fromCode(json.optInt("error"));
					throw new CloudWizardException(error);
				}
			}
		}
		catch (JSONException e1)
		{
			Log.v(logTag, "Exception: " + e1.getMessage());
			throw new InvalidResponseException(e1);
		}                
	}
}
