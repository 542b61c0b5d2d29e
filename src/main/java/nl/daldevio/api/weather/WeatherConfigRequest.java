package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Sends a weather configuration with an enabled flag.
 */
public final class WeatherConfigRequest extends ApiRequest {

  private boolean enabled;
  private String query;

  /**
   * Instantiates a new weather config request.
   *
   * @param endpoint the endpoint to query
   * @param query the configuration string, blanks are sent as plus signs
   * @param enabled sent as "yes" when true, "no" otherwise
   */
  public WeatherConfigRequest(final Endpoint endpoint, final String query, final boolean enabled) {
    super(endpoint);
    this.enabled = enabled;
    // A null query throws NullPointerException here, during construction, rather than when the
    // request is sent.
    this.query = query.replace(' ', '+');
  }

  @Override
  protected final String buildUrl() {
    String enabledString = enabled ? "yes" : "no";
    // For example, query "a b" with enabled true gives ".../wea/conf/a+b/yes". Other characters
    // pass through unencoded.
    return super.buildUrl() + "wea/conf/" + query + "/" + enabledString;
  }

  /**
   * Performs the weather config request.
   * 
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final void performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    new ApiResponse(fetchString());
  }
}
