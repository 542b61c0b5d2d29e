package nl.daldevio.api.schedule;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.TimersResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.device.ScheduledAction;

/**
 * Retrieves the timers.
 * 
 * <p>To perform the timer retrieval:
 * <pre>
 * TimersRequest tr = new TimersRequest(device);
 * tr.performGet();
 * List<ScheduledAction> timers = tr.getTimers();
 * </pre></p>
 */
public final class TimersRequest extends ApiRequest {

  /**
   * Stays null until a performGet call succeeds. A failed call throws before the assignment, so
   * any earlier list is kept.
   */
  private List<ScheduledAction> timers;

  /**
   * Instantiates a new get timers request.
   *
   * @param endpoint the endpoint to query
   */
  public TimersRequest(final Endpoint endpoint) {
    super(endpoint);
  }

  @Override
  protected final String buildUrl() {
    return super.buildUrl() + "timers";
  }

  /**
   * Performs the request and stores the retrieved timers.
   * 
   * @return this instance of timers request
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public final TimersRequest performGet()
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // Each successful call replaces the list. The list is the response object's own list, as
    // returned by its getter.
    timers = new TimersResponse(fetchString()).getTimers();
    // Returns this so getTimers can be chained directly after the request.
    return this;
  }

  /**
   * Timers retrieved by {@link #performGet()}.
   * 
   * @return the retrieved timers, or null before the request was performed
   */
  public final List<ScheduledAction> getTimers() {
    return timers;
  }
}
