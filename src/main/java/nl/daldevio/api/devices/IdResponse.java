package nl.daldevio.api.devices;

import org.json.JSONException;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * The Class IdResponse parses a response that contains an id.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * IdResponse ir = new IdResponse(rawResponse);
 * int id = ir.getId();
 * </pre></p>
 */
public final class IdResponse extends ObjectResponse {

  private int id = -1;

  /**
   * Instantiates a new get id response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public IdResponse(final String string)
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
   * Gets the id.
   *
   * @return the id
   */
  public final int getId() {
    return id;
  }
}
