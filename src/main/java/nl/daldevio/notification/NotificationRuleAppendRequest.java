/*
 * Adds a value to an existing rule through nfr/append/<ruleId>/<ruleValue>. The reply is parsed
 * into an ApiResponse that is not kept.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.base.ApiResponse;

public final class NotificationRuleAppendRequest extends ApiRequest {

	private int ruleId;
	private String ruleValue;

	public NotificationRuleAppendRequest(Endpoint device, int ruleId, String ruleValue) {
		super(device);
		
		this.ruleId = ruleId;
		this.ruleValue = ruleValue;
	}
	
	@Override
	protected final String buildUrl() {
		// ruleValue is inserted as given, without encodeSpaces, and no slash follows it.
		return super.buildUrl() + "nfr/append/" + ruleId + "/" + ruleValue;
	}
	
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
	
}
