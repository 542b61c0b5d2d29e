/*
 * Builds a cloud session from a reply after the JsonResponse superclass has handled it. It reads
 * the session string from the inherited json object and turns each element of the inherited array
 * into a Gateway. Each Gateway gets its serial, name, online flag and host. Any missing required
 * field raises InvalidResponseException, and no session is returned.
 */
package nl.daldevio.api.cloud;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.account.JsonResponse;
import nl.daldevio.gateway.Gateway;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudSession extends JsonResponse
{
    private List<Gateway> devices = new ArrayList<Gateway>();
    private String sessionId = null;

    public CloudSession(String response) throws CloudWizardException, InvalidResponseException
    {
        super(response);
        try
        {
            sessionId = json.getString("session");

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject s = array.getJSONObject(i);
                // optString tolerates a missing host, but serial, name and online are required:
                // one bad entry aborts the whole session, not just that device.
                devices.add(new Gateway(s.getString("serial"), s.getString("name"),
                        s.getBoolean("online"), s.optString("host")));
            }
        } catch (JSONException e)
        {
            throw new InvalidResponseException(e);
        }
    }

    public final String getSessionId()
    {
        return this.sessionId;
    }

    public final List<Gateway> getDevices()
    {
        // Returns the internal list itself, so a caller's changes alter this session's devices.
        return this.devices;
    }

}
