package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Sends a temperature with rain and wind flags.
 */
public final class WeatherTemperatureRequest extends ApiRequest {

  /**
   * Sent as plain integer text, and negative values keep their minus sign, as in "-3".
   */
  int temperature;
  boolean includeRain;
  boolean includeWind;

  /**
   * Instantiates a new request.
   *
   * @param endpoint the endpoint to query
   * @param temperature the temperature to send
   * @param includeRain if true include rain info
   * @param includeWind if true include wind info
   */
  public WeatherTemperatureRequest(
      final Endpoint endpoint, final int temperature, final boolean includeRain, final boolean includeWind) {
    super(endpoint);
    this.temperature = temperature;
    this.includeRain = includeRain;
    this.includeWind = includeWind;
  }

  @Override
  protected final String buildUrl() {
    String includeRainString = includeRain ? "yes" : "no";
    String includeWindString = includeWind ? "yes" : "no";
    // Segment order is fixed: temperature, rain flag, wind flag. For example, 18 with rain true
    // and wind false gives ".../wea/te/18/yes/no".
    return super.buildUrl() + "wea/te/" + temperature + "/" + includeRainString + "/" + includeWindString;
  }

  /**
   * Performs the set temperature request.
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
