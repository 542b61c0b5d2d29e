package nl.daldevio.api.devices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * Parses a response that contains a list of names.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * NameListResponse r = new NameListResponse(rawResponse);
 * List<String> names = r.getNames();
 * </pre></p>
 */
public final class NameListResponse extends ArrayResponse {

  private ArrayList<String> names = new ArrayList<String>();

  /**
   * Instantiates a new get name list response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public NameListResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      // Each item must be convertible to a string. One failure discards every name with
      // InvalidResponseException. An empty array gives an empty list.
      for (int i = 0; i < items.length(); i++) {
        names.add(items.getString(i));
      }
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the names in the order of the response.
   *
   * @return the list of names
   */
  public final List<String> getNames() {
    // Callers receive the internal list, so changes they make to it show here.
    return names;
  }
}
