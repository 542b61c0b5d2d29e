/*
 * Sends a rule's id, name and data in an nfr/edit path. The reply is parsed into an ApiResponse
 * that is not kept.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.base.ApiResponse;

public final class NotificationRuleEditRequest extends ApiRequest {

	private int ruleId;
	private String ruleName;
	private String ruleData;
	
	public NotificationRuleEditRequest(Endpoint device, int ruleId, String ruleName, String ruleData) {
		super(device);
		this.ruleId = ruleId;
		this.ruleName = ruleName;
		this.ruleData = ruleData;
	}
	
	@Override
	protected final String buildUrl() {
		// Only the name passes through encodeSpaces and ruleData is used as given; e.g. rule 3
		// named "Night mode" gives nfr/edit/3/Night+mode/<data>.
		return super.buildUrl() + "nfr/edit/" + ruleId + "/" + encodeSpaces(ruleName) + "/" + ruleData;
	}
	
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
	
}
