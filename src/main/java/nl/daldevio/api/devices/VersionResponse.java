package nl.daldevio.api.devices;

import org.json.JSONException;

import nl.daldevio.api.Reading;
import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * Parses a response that contains version information.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * VersionResponse r = new VersionResponse(rawResponse);
 * Reading reading = r.getVersionInfo();
 * </pre></p>
 */
public final class VersionResponse extends ObjectResponse {

  private Reading versionInfo;

  /**
   * Instantiates a new version response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public VersionResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      versionInfo = new Reading();
      // The Reading fields are reused: value holds the version, label the serial, enabled the
      // firmware-update flag and visible the app-update flag.
      versionInfo.setValue(body.getString("version"));
      // The serial is optional and becomes "" when absent.
      versionInfo.setLabel(body.optString("serial"));
      // Only the exact text "yes" counts as true, so "Yes" or "true" give false. A missing flag
      // fails the whole response.
      versionInfo.setEnabled(body.getString("firmwareupdateavailable").equals("yes"));
      versionInfo.setVisible(body.getString("appupdaterequired").equals("yes"));
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the version info. The version info includes if a firmware update is available
   * and if an app update is required.
   *
   * @return the version info
   */
  public final Reading getVersionInfo() {
    return versionInfo;
  }
}
