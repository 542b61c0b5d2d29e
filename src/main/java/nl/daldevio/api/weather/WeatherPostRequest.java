package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Sends a weather post request.
 */
public final class WeatherPostRequest extends ApiRequest {
  /**
   * Instantiates a new request.
   *
   * @param endpoint the endpoint to query
   */
  public WeatherPostRequest(final Endpoint endpoint) {
    super(endpoint);
  }

  @Override
  protected final String buildUrl() {
    // Fixed path with no parameters, appended directly to the base URL.
    return super.buildUrl() + "wea/post";
  }

  /**
   * Performs the post request.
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
