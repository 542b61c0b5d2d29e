/*
 * Deletes one notification by its Rule id through an nf/remove/<id> path. The reply is parsed into
 * an ApiResponse that is not kept.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.model.Rule;

public final class NotificationRemoveRequest extends DeviceRequest {
	
	private Rule notification;

	public NotificationRemoveRequest(Endpoint device, Rule notification) {
		// No device is passed to DeviceRequest; only the rule's id is used to build the URL.
		super(device, null);
		this.notification = notification;
	}

	@Override
	protected final String buildUrl() {
		return super.buildUrl() + "nf/remove/" + notification.getId();
	}
	
	@Override
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
}
