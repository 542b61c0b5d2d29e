package nl.daldevio.api.devices;

import org.json.JSONException;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * Parses a response that contains a device id.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * DeviceIdResponse r = new DeviceIdResponse(rawResponse);
 * int deviceId = r.getId();
 * </pre></p>
 */
public final class DeviceIdResponse extends ObjectResponse {

  private int id;

  /**
   * Instantiates a new device id response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public DeviceIdResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      // The id must be present and convertible to an int. Otherwise construction fails with
      // InvalidResponseException.
      id = body.getInt("id");
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the device id.
   *
   * @return the device id
   */
  public final int getId() {
    // Only reachable after a successful parse, so the value always comes from the response.
    return id;
  }
}
