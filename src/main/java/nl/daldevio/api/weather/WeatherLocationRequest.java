package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;

/**
 * Configures which weather location should be used.
 */
public final class WeatherLocationRequest extends ApiRequest {

  /**
   * Coordinates go into the URL through Double.toString: 52.1 gives "52.1", 5 gives "5.0", and
   * 0.0001 gives "1.0E-4".
   */
  double lat;
  double lon;
  String name;
  String location;

  /**
   * Instantiates a new set weather location request.
   *
   * @param endpoint the endpoint to query
   * @param lat the latitude of the location
   * @param lon the longitude of the location
   * @param name the name of the location
   * @param location the location
   */
  public WeatherLocationRequest(
      final Endpoint endpoint, final double lat, final double lon, final String name, final String location) {
    super(endpoint);
    this.lat = lat;
    this.lon = lon;
    //replace blanks with plus signs
    this.name = name.replace(' ', '+');
    this.location = location;
  }

  @Override
  protected final String buildUrl() {
    // Segment order is fixed: lat, lon, name, location. For example, name "Some Place" gives
    // ".../wea/location/52.1/5.0/Some+Place/<location>".
    return super.buildUrl() + "wea/location/" + lat + "/" + lon + "/" + name + "/" + location;
  }

  /**
   * Performs the set weather location request.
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
