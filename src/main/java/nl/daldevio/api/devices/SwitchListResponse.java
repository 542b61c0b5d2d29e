package nl.daldevio.api.devices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.DeviceState;

/**
 * Parses a response that contains switch list information.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * SwitchListResponse r = new SwitchListResponse(rawResponse);
 * List<DeviceState> switches = r.getSwitches();
 * </pre></p>
 */
public final class SwitchListResponse extends ArrayResponse {

  /**
   * Stays empty when the response holds no items.
   */
  private List<DeviceState> switches = new ArrayList<DeviceState>();

  /**
   * Instantiates a new get switch list response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public SwitchListResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      // Each item must be an object with id, name, onstatus, offstatus and dimmer. One bad item
      // discards the whole list with InvalidResponseException.
      for (int i = 0; i < items.length(); i++) {
        JSONObject json = items.getJSONObject(i);

        // The flags are true only for the exact text "yes". "somfy" may be absent, which gives
        // false.
        switches.add(new DeviceState(
            parseInteger(json, "id"), 
            json.getString("name"),
            parseInteger(json, "onstatus"), 
            parseInteger(json, "offstatus"),
            json.getString("dimmer").equals("yes"),
            json.optString("somfy").equals("yes")));
      }
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the received switch list. Empty list when no switches were retrieved.
   *
   * @return the list of switches
   */
  public final List<DeviceState> getSwitches() {
    return switches;
  }
}
