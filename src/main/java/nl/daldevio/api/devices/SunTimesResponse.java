package nl.daldevio.api.devices;

import org.json.JSONException;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * The Class SunTimesResponse parses the response to a SunTimesTodayRequest.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * SunTimesResponse sr = new SunTimesResponse(rawResponse);
 * String sunrise = sr.getSunrise();
 * String sunset = sr.getSunset();
 * </pre></p>
 */
public final class SunTimesResponse extends ObjectResponse {

  private String sunrise;
  private String sunset;

  /**
   * Instantiates a new get sunrise & sunset times response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public SunTimesResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      // Both times are required and kept as the raw strings from the response, with no parsing
      // into a time type. A missing sunset fails the whole response even when sunrise was read.
      sunrise = body.getString("sunrise");
      sunset = body.getString("sunset");
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets today's sunrise.
   *
   * @return the sunrise
   */
  public final String getSunrise() {
    // Never null after construction, since construction fails when the value is missing.
    return sunrise;
  }

  /**
   * Gets today's sunset.
   *
   * @return the sunset
   */
  public final String getSunset() {
    return sunset;
  }
}
