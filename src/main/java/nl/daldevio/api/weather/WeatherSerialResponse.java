package nl.daldevio.api.weather;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import nl.daldevio.api.error.InvalidResponseException;

/**
 * The Class WeatherSerialResponse parses the response to a WeatherSerialRequest.
 * 
 * <p>The id is read from the "response" object.</p>
 */
public final class WeatherSerialResponse {

  private final String tag = "WeatherSerialResponse";

  private int id;

  /**
   * Instantiates a new get weather serial response.
   *
   * @param string the response in JSON format
   * @throws InvalidResponseException if the response was invalid
   */
  public WeatherSerialResponse(final String string) throws InvalidResponseException {
    JSONObject json;
    try {
      // If parsing fails, json stays null, and the next block reports that as
      // InvalidResponseException.
      json = new JSONObject(string).getJSONObject("response");
    } catch (JSONException e) {
      json = null;
      e.printStackTrace();
    }
    try {
      // A missing or non-int id ends in InvalidResponseException, and so does a null object left
      // by the step above.
      id = json.getInt("id");
      Log.d(tag, "id: " + id);
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    } catch (NullPointerException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the id.
   *
   * @return the id
   */
  public final int getId() {
    return id;
  }
}
