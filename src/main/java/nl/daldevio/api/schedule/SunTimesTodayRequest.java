package nl.daldevio.api.schedule;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.SunTimesResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Retrieves today's sunrise and sunset times.
 */
public final class SunTimesTodayRequest extends ApiRequest {

  /**
   * Instantiates a new retrieve sunrise/sunset request.
   *
   * @param endpoint the endpoint to query
   */
  public SunTimesTodayRequest(final Endpoint endpoint) {
    super(endpoint);
  }

  @Override
  protected final String buildUrl() {
    // The path is appended straight to whatever the base URL returns, with no separator added
    // here.
    return super.buildUrl() + "suntimes/today";
  }

  /**
   * Performs the request.
   * 
   * @return the response with sunrise and sunset
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final SunTimesResponse performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // The body is parsed at once. A missing "sunrise" or "sunset" fails here with
    // InvalidResponseException, not later in a getter.
    return new SunTimesResponse(fetchString());
  }
}
