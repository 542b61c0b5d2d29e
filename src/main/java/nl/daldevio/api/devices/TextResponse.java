package nl.daldevio.api.devices;

import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;

/**
 * Parses a response and gives its items as text.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * TextResponse r = new TextResponse(rawResponse);
 * String text = r.getText();
 * </pre></p>
 */
public class TextResponse extends ArrayResponse {

  /**
   * Instantiates a new text response without parsing a response.
   */
  public TextResponse() {
    // Nothing is parsed here, so what getText returns depends on the state ArrayResponse sets up
    // without input.
    super();
  }

  /**
   * Instantiates a new generic text response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public TextResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
  }

  /**
   * Gets the text.
   *
   * @return the items as text
   */
  public String getText() {
    // The format is simply the toString of whatever getItems holds. The items are not joined or
    // trimmed here.
    return getItems().toString();
  }
}
