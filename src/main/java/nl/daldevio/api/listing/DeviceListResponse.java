/*
 * Turns each element of the response array into a Device and keeps them in reply order in the list
 * from getDevices. An element that is not an object, or lacks "name" or "type", fails the whole
 * parse with InvalidResponseException.
 */
package nl.daldevio.api.listing;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.model.Device;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListResponse extends ArrayResponse
{
	private List<Device> devices = new ArrayList<Device>();
	public final List<Device> getDevices() { return devices; }

	public DeviceListResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		super(in);

		try
		{
			for(int i=0; i < items.length(); i++)
			{
				JSONObject device = items.getJSONObject(i);
				Device d = new Device();
				// A missing, null, empty or "nodata" id becomes Integer.MIN_VALUE instead of
				// failing.
				d.setId(parseInteger(device, "id"));
				d.setName(device.getString("name"));
				d.setType(device.getString("type"));
				// optString gives the empty string when "target" is absent.
				d.setTarget(device.optString("target"));
				devices.add(d);
			}
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}
}
