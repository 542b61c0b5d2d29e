/*
 * Sets a notification's time window through nf/time/<id>/<start>/<end>/<days>. The reply is parsed
 * into an ApiResponse that is not kept.
 */
package nl.daldevio.notification;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.base.ApiResponse;

public final class NotificationTimeRequest extends ApiRequest {

	private int notificationId;
	private String startTime;
	private String endTime;
	private List<Integer> days;
	
	public NotificationTimeRequest(Endpoint device, int notificationId, String startTime, String endTime, List<Integer> days) {
		super(device);
		this.notificationId = notificationId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.days = days;
	}

	@Override
	protected final String buildUrl() {
		// Day numbers are joined with no separator, e.g. [1, 3, 5] gives 135, and an empty list
		// leaves the last segment empty. The start and end times go into the path unencoded.
		StringBuilder d = new StringBuilder();
		for (int day : days) {
			d.append(day);
		}
		return super.buildUrl() + "nf/time/" + notificationId + "/" + startTime + "/" + endTime + "/" + d.toString();
	}
	
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
	
}
