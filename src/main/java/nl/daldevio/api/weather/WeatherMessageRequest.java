package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Sends a weather message request for the given message id.
 */
public final class WeatherMessageRequest extends ApiRequest {

  /**
   * Inserted into the path unencoded. A null value becomes the text "null".
   */
  private String message;

  /**
   * Instantiates a new weather message request.
   *
   * @param endpoint the endpoint to query
   * @param message the message id
   */
  public WeatherMessageRequest(final Endpoint endpoint, final String message) {
    super(endpoint);
    this.message = message;
  }

  @Override
  protected final String buildUrl() {
    // The message id is appended as the last path segment.
    return super.buildUrl() + "wea/msg/" + message;
  }

  /**
   * Performs the message request.
   *
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final void performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // The response object is built only so that parsing can raise the declared exceptions. Its
    // content is discarded.
    new ApiResponse(fetchString());
  }
}
