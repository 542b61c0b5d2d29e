/*
 * Fetches the notifications resource and keeps the rules parsed by RulesResponse, which
 * getNotifications then returns.
 */
package nl.daldevio.notification;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.listing.RulesResponse;
import nl.daldevio.model.Rule;

public final class NotificationListRequest extends ApiRequest {

	/**
	 * Null until performGet succeeds.
	 */
	private List<Rule> notifications = null;

	public NotificationListRequest(Endpoint device) {
		super(device);
	}
	
	@Override
	protected final String buildUrl() {
		return super.buildUrl() + "notifications";
	}
	
	/**
	 * Returns this so the call can be chained with getNotifications.
	 */
	public final NotificationListRequest performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		RulesResponse response = new RulesResponse(fetchString());
		notifications = response.getRules();
		
		return this;
	}
	
	/**
	 * A failed performGet leaves the previous list in place.
	 */
	public final List<Rule> getNotifications() {
		return notifications;
	}
	
}
