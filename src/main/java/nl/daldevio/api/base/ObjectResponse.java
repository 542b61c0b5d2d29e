/*
 * Like ArrayResponse, but takes "response" as a JSON object into body, which subclasses read field
 * by field after super returns. A missing or non-object "response" throws
 * InvalidResponseException, and only after the base error checks have passed.
 */
package nl.daldevio.api.base;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectResponse extends ApiResponse
{
	protected JSONObject body;

	public ObjectResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		super(in);

		try
		{
			JSONObject root = new JSONObject(in);
			body = root.getJSONObject("response");
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}
}
