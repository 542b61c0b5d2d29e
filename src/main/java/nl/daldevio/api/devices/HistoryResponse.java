package nl.daldevio.api.devices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.SensorEvent;
import nl.daldevio.device.SensorState;

/**
 * Parses a response that contains history information.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * HistoryResponse r = new HistoryResponse(rawResponse);
 * List<SensorEvent> history = r.getHistory();
 * </pre></p>
 */
public final class HistoryResponse extends ArrayResponse {

  /**
   * Stays empty when the response holds no items.
   */
  private List<SensorEvent> history = new ArrayList<SensorEvent>();

  /**
   * Instantiates a new get history response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public HistoryResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      for (int i = 0; i < items.length(); i++) {
        JSONObject json = items.getJSONObject(i);

        SensorEvent event = new SensorEvent();
        String dateString = json.getString("t");
        // A new formatter is made per item. The pattern is read in the default time zone, and text
        // that does not match throws ParseException.
        event.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString));
        event.setState(SensorState.fromString(json.getString("status")));
        history.add(event);
      }
      // Reversed only after every item parses, so the response's last item comes first.
      Collections.reverse(history);
    } catch (Exception e) {
      e.printStackTrace();
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the received history in reverse order of the response. Empty list when no history
   * was retrieved.
   *
   * @return the list of events
   */
  public final List<SensorEvent> getHistory() {
    return history;
  }
}
