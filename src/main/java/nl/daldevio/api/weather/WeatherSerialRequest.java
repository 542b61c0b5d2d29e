package nl.daldevio.api.weather;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.HttpRequest2;

/**
 * Retrieves the weather id that belongs to a serial.
 */
public final class WeatherSerialRequest extends HttpRequest2 {

  /**
   * Appended to the query string unencoded. A null serial becomes the text "null".
   */
  String serial;

  /**
   * Instantiates a new get weather serial request.
   *
   * @param device the endpoint to use
   * @param serial the serial to look up
   */
  public WeatherSerialRequest(final Endpoint device, final String serial) {
    super(device);
    this.serial = serial;
  }

  @Override
  protected final String buildUrl() {
    // Absolute URL that ignores the endpoint's base URL, unlike the ApiRequest subclasses.
    return nl.daldevio.android.application.AppSettings.address("http://api.vendor.example") + "/weather/serial.php?serial=" + serial;
  }

  /**
   * Performs the get serial request.
   *
   * @return the response with the id of the serial
   * @throws InvalidResponseException if the response was invalid
   */
  public final WeatherSerialResponse performGet() throws InvalidResponseException {
    // Only InvalidResponseException is declared, because this response does not go through
    // ObjectResponse.
    return new WeatherSerialResponse(fetchString());
  }
}
