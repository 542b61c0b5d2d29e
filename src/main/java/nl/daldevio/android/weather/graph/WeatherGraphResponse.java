/*
 * Parses the weather graph service's JSON reply, rejects replies that report an error or lack a
 * "response" key, and exposes that array as text.
 */
package nl.daldevio.android.weather.graph;

import android.util.Log;

import nl.daldevio.api.devices.TextResponse;
import nl.daldevio.api.error.InvalidResponseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherGraphResponse extends TextResponse {
    private final String tag2 = getClass().getSimpleName();
    private JSONArray response;
    
    public WeatherGraphResponse(final String text) throws InvalidResponseException {
        parseResp(text);
    }
    
    private void parseResp(final String text) throws InvalidResponseException {
        try {
            Log.v(tag2, "IN: " + text);      
            final JSONObject json = new JSONObject(text);
            
            // isNull is true both for an absent key and for a JSON null, so
            // {"error":null,"response":[...]} passes while any other error value is rejected.
            if (!json.isNull("error")) {
                // Error message received
                throw new InvalidResponseException();
            }
            
            if (!json.has("response")) {
                // Incorrect return value
                throw new InvalidResponseException();
            }

            response = json.getJSONArray("response");
        } catch (JSONException e) {
            Log.v(tag2, "Exception: " + e.getMessage()); 
            throw new InvalidResponseException(e);
        }
    }
    
    @Override
    public final String getText() {        
        return response.toString();        
    }
}
