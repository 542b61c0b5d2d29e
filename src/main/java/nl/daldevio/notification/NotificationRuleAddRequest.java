/*
 * Creates a notification rule via nfr/add/<name>/android/<deviceId> and returns the id parsed by
 * IdResponse.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.devices.IdResponse;

public final class NotificationRuleAddRequest extends ApiRequest {


	private String ruleName;
	private String deviceId;

	public NotificationRuleAddRequest(Endpoint device, String ruleName, String deviceId) {
		super(device);
		
		this.ruleName = ruleName;
		this.deviceId = deviceId;
	}
	
	@Override
	protected final String buildUrl() {
		// Only spaces in the name are encoded, as plus signs, and deviceId goes in as given; e.g.
		// "Front door" with id 12 gives nfr/add/Front+door/android/12.
		return super.buildUrl() + "nfr/add/" + encodeSpaces(ruleName) + "/android/" + deviceId;
	}
	
	public final int performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		IdResponse rid = new IdResponse(fetchString());
		return rid.getId();
	}
	
}
