/*
 * Extends the base reply parsing by taking the "response" member as a JSON array, which list
 * subclasses walk through items after this constructor returns.
 */
package nl.daldevio.api.base;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArrayResponse extends ApiResponse
{
	protected JSONArray items;

	public final JSONArray getItems()
	{
		return items;
	}

	/**
	 * Leaves items null.
	 */
	public ArrayResponse() { }

	public ArrayResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		super(in);

		try
		{
			// The text is parsed again because the base constructor keeps no root object; a
			// missing or non-array "response" throws InvalidResponseException.
			JSONObject root = new JSONObject(in);
			items = root.getJSONArray("response");
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}
}
