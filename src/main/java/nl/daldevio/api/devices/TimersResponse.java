package nl.daldevio.api.devices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.ScheduleTrigger;
import nl.daldevio.device.ScheduledAction;

/**
 * The Class TimersResponse parses the response to a TimersRequest.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * TimersResponse r = new TimersResponse(rawResponse);
 * List<ScheduledAction> timers = r.getTimers();
 * </pre></p>
 */
public final class TimersResponse extends ArrayResponse {

  private List<ScheduledAction> timers = new ArrayList<ScheduledAction>();

  /**
   * Instantiates a new get timers response.
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public TimersResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    super(string);
    try {
      for (int i = 0; i < items.length(); i++) {
        JSONObject json = items.getJSONObject(i);

        ScheduledAction timer = new ScheduledAction();
        timer.setId(json.getInt("id"));

        // Only the first key present, checked in the order swid, gpid, sfid, is used. With none of
        // them no device is created. A value that is not an int gives -1.
        if (json.has("swid")) {
          timer.createDevice(DeviceType.Switch, json.optInt("swid", -1));
        } else if (json.has("gpid")) {
          timer.createDevice(DeviceType.Scene, json.optInt("gpid", -1));
        } else if (json.has("sfid")) {
          timer.createDevice(DeviceType.Somfy, json.optInt("sfid", -1));
        }
        // The action is required; a missing action discards every timer.
        timer.setAction(json.getString("action"));

        // Any trigger other than "sunset", "sunrise" or "time" leaves the trigger unset, and
        // "time" is then not read at all.
        String trigger = json.getString("trigger");
        if (trigger.equals("sunset")) {
          timer.setTrigger(ScheduleTrigger.Sunset);
          // The time here holds a signed offset. Text that is not a number escapes as
          // NumberFormatException, which is not a JSONException.
          timer.setOffset(parseSignedInt(json.getString("time")));
        } else if (trigger.equals("sunrise")) {
          timer.setTrigger(ScheduleTrigger.Sunrise);
          timer.setOffset(parseSignedInt(json.getString("time")));
        } else if (trigger.equals("time")) {
          timer.setTrigger(ScheduleTrigger.OnTime);
          // For a fixed time, the string is kept as sent, without parsing.
          timer.setTime(json.getString("time"));
        }

        // The days array is required and each entry must be an int. The values are appended to the
        // list returned by getDays.
        JSONArray daysJson = json.getJSONArray("days");
        for (int x = 0; x < daysJson.length(); x++) {
          timer.getDays().add(daysJson.getInt(x));
        }
        // Only the exact text "yes" makes a timer active.
        timer.setActive(json.getString("active").equals("yes"));

        timers.add(timer);
      }
    } catch (JSONException e) {
      throw new InvalidResponseException(e);
    }
  }

  /**
   * Gets the timers.
   *
   * @return the timers
   */
  public final List<ScheduledAction> getTimers() {
    return timers;
  }

  // parses a decimal number that may carry a leading plus sign
  private static int parseSignedInt(final String string) {
    String s = string;
    if (s.startsWith("+")) {
      s = s.substring(1);
    }
    // A single leading plus is removed first: "+30" gives 30 and "-15" gives -15.
    return Integer.parseInt(s, 10);
  }

}
