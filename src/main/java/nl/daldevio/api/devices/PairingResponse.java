package nl.daldevio.api.devices;

import org.json.JSONException;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * Parses a response that contains a pairing code and an optional key.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * PairingResponse pr = new PairingResponse(rawResponse);
 * String code = pr.getCode();
 * String key = pr.getKey();
 * </pre></p>
 */
public final class PairingResponse extends ObjectResponse {

  private String code = null;
  private String key = null;

  /**
   * Instantiates a new pairing response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public PairingResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      // The code is required, and a missing code fails the whole response.
      code = body.getString("code");
      // The key is optional. When it is absent, optString yields an empty string, so getKey
      // returns "" rather than null.
      key = body.optString("key");
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  public final String getCode() {
    return code;
  }

  public final String getKey() {
    return key;
  }
}
