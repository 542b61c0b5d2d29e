package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Retrieves the weather info.
 */
public final class WeatherGetRequest extends ApiRequest {

  /**
   * Instantiates a new get weather request.
   *
   * @param endpoint the endpoint to query
   */
  public WeatherGetRequest(final Endpoint endpoint) {
    super(endpoint);
  }

  @Override
  protected final String buildUrl() {
    // Fixed path with no parameters, appended directly to the base URL.
    return super.buildUrl() + "wea/get";
  }

  /**
   * Performs the get weather info request.
   *
   * @return the weather response
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final WeatherInfoResponse performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // Every field is parsed eagerly, so a missing field fails here rather than when a getter is
    // called.
    return new WeatherInfoResponse(fetchString());
  }
}
