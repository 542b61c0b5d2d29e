/*
 * Reads a single device's id, name, type and target from the reply's response object. All four
 * keys are required, and any missing or wrongly typed one throws InvalidResponseException.
 */
package nl.daldevio.api.listing;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ObjectResponse;

import org.json.JSONException;

public final class DeviceResponse extends ObjectResponse
{
	private int id;

	private String name;
	public final String getName() { return name; }

	private String type;
	public final String getType() { return type; }

	private String target;
	public final String getTarget() { return target; }

	public DeviceResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		super(in);

		try
		{
			// getInt accepts a number or a numeric string, so "id" may arrive in either form.
			id = body.getInt("id");
			name = body.getString("name");
			type = body.getString("type");
			target = body.getString("target");
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}
}
