/*
 * Parses a cloud reply as a JSON object once the parent constructor has run on the raw string, and
 * keeps the object and its "response" array for subclasses.
 */
package nl.daldevio.api.request.account;

import nl.daldevio.api.cloud.CloudResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse extends CloudResponse {

    protected JSONObject json;
    protected JSONArray array;
    
    public JsonResponse(String jsonData) throws CloudWizardException, InvalidResponseException {
        super(jsonData);
        try {
            json = new JSONObject(jsonData);
            // getJSONArray throws when the key is missing or is not an array, so that case also
            // ends as an InvalidResponseException.
            array = json.getJSONArray("response");
        }
        catch (JSONException ex) {
            throw new InvalidResponseException(ex);
        }
    }
}
