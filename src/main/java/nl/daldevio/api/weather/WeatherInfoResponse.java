package nl.daldevio.api.weather;

import org.json.JSONArray;
import org.json.JSONException;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * The Class WeatherInfoResponse parses the response to a WeatherGetRequest.
 */
public final class WeatherInfoResponse extends ObjectResponse {

  /**
   * Instantiates a new weather info response.
   *
   * @param string the response
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public WeatherInfoResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    // Every field is required. The first missing or mistyped one aborts construction with
    // InvalidResponseException.
    try {
      //parse the body
      name = body.getString("name");
      lat = body.getString("lat");
      lon = body.getString("lon");
      location = body.getString("location");
      country = body.getString("country");
      msg = body.getString("msg");			
      sharing = body.getString("sharing");
      // Must be convertible to an int, or the whole response fails to parse.
      outsideThermometer = body.getInt("outside_thermometer");
      // Kept as the raw JSON array and converted to ints only when getSharedThermometers is
      // called.
      sharedThermometers = body.getJSONArray("shared_thermometers");
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  String country;

  String lat;

  String location;

  String lon;

  String msg;

  String name;

  int outsideThermometer;

  JSONArray sharedThermometers;

  String sharing;

  public final String getCountry() {
    return country;
  }

  public final String getLat() {
    return lat;
  }

  public final String getLocation() {
    return location;
  }

  public final String getLon() {
    return lon;
  }

  public final String getName() {
    return name;
  }

  public final String getSharing() {
    return sharing;
  }

  public final int getOutsideThermometer() {
    return outsideThermometer;
  }

  public final int[] getSharedThermometers() {
    // A fresh array is built on every call, so a caller can change it without affecting this
    // response or later calls.
    int[] i = new int[sharedThermometers.length()];
    for (int x = 0; x < sharedThermometers.length(); x++) {
      try {
        i[x] = sharedThermometers.getInt(x);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return i;
  }
}
