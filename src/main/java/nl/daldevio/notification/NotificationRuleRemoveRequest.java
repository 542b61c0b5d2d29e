/*
 * Requests nfr/remove/<ruleId> through a DeviceRequest built with no device. The reply is parsed
 * into an ApiResponse that is not kept.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.base.ApiResponse;

public final class NotificationRuleRemoveRequest extends DeviceRequest {

	private int ruleId;
	
	public NotificationRuleRemoveRequest(Endpoint device, int ruleId) {
		// The rule id alone fills the path; no device is given to DeviceRequest.
		super(device, null);
		this.ruleId = ruleId;
	}
	
	@Override
	protected final String buildUrl() {
		return super.buildUrl() + "nfr/remove/" + ruleId;
	}
	
	@Override
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
}
