/*
 * Requests nfr/get/<ruleId> and returns the body parsed as a DeviceResponse.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.listing.DeviceResponse;

public final class NotificationRuleGetRequest extends ApiRequest {

	private int ruleId;
	
	public NotificationRuleGetRequest(Endpoint device, int ruleId) {
		super(device);
		this.ruleId = ruleId;
	}

	@Override
	protected final String buildUrl() {
		return super.buildUrl() + "nfr/get/" + ruleId;
	}
	
	/**
	 * Nothing is stored on the request, so each call fetches the rule again and builds a new
	 * response.
	 */
	public final DeviceResponse performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		return new DeviceResponse(fetchString());
	}
	
}
