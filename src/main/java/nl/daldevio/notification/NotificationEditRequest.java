/*
 * Updates an existing notification from a Rule. The inherited performGet runs first, using the
 * nf/edit URL built here. The rule's time window and action are then sent again through
 * NotificationTimeRequest and NotificationActionRequest. A failure in either follow-up is printed
 * and rethrown, skipping any step after it.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.EditDeviceRequest;
import nl.daldevio.model.Rule;

public final class NotificationEditRequest extends EditDeviceRequest {

	private Rule notification;
	
	public NotificationEditRequest(Endpoint device, Rule notification) {
		// No device is passed to EditDeviceRequest; everything the URL needs comes from the Rule.
		super(device, null);
		this.notification = notification;
	}

	@Override
	protected final String buildUrl() {
		StringBuilder rids = new StringBuilder();
		for (int id : notification.getReceivers()) {
			if (rids.length() > 0) {
				rids.append(",");
			}
			rids.append(id);
		}
		// The segments are id, event code, trigger as an int, receivers joined by commas, yes or
		// no for active, and sound id. For example, active rule 5 with receivers [2, 3] gives
		// nf/edit/5/<event>/<trigger>/2,3/yes/<sound>.
		return super.getBaseUrl() + "nf/edit/" + notification.getId() + "/" + notification.getEvent().getCode()
				+ "/" + (int) notification.getTrigger()
				+ "/" + rids.toString()
				+ "/" + (notification.isActive() ? "yes" : "no")
				+ "/" + notification.getSoundId();
	}
	
	@Override
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		super.performGet();
		
		//Set the time:
		try {
			new NotificationTimeRequest(getDevice(), notification.getId(), notification.getStartTime(), notification.getEndTime(), notification.getDays()).performGet();
		} catch (ApiException e) {
			System.err.println("Notification time set request failed.");
			throw e;
		}
		
		//Set the action:
		try {
			new NotificationActionRequest(getDevice(), notification.getId(), notification.getAction()).performGet();
		} catch (ApiException e) {
			System.err.println("Notification action set request failed.");
			throw e;
		}
	}
	
}
