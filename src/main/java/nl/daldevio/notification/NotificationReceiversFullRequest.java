/*
 * Same as NotificationReceiversRequest but asks for nf-receivers/full; the slash is added here
 * because the parent URL does not end with one.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;

public final class NotificationReceiversFullRequest extends NotificationReceiversRequest {

	public NotificationReceiversFullRequest(Endpoint device) {
		super(device);
	}

	@Override
	protected final String buildUrl() {
		return super.buildUrl() + "/full";
	}
	
}
