package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Sends a weather app message request for the given message identifier.
 */
public final class WeatherAppMessageRequest extends ApiRequest {

  /**
   * Inserted into the path unencoded, so a slash or blank in it changes the URL. A null id becomes
   * the text "null".
   */
  private String messageId;

  /**
   * Instantiates a new weather app message request.
   *
   * @param endpoint the endpoint to query
   * @param messageId the message identifier
   */
  public WeatherAppMessageRequest(final Endpoint endpoint, final String messageId) {
    super(endpoint);
    this.messageId = messageId;
  }

  @Override
  protected final String buildUrl() {
    return super.buildUrl() + "wea/appmsg/" + messageId;
  }

  /**
   * Performs the request.
   *
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final void performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // The response object is built only so that parsing can raise the declared exceptions. Its
    // content is discarded and nothing is returned.
    new ApiResponse(fetchString());
  }
}
