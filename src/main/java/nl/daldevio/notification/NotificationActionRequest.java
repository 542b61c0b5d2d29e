/*
 * Sets the action a notification triggers by encoding that action in the URL path. The reply is
 * parsed into an ApiResponse that is not kept.
 */
package nl.daldevio.notification;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.base.ApiResponse;
import nl.daldevio.model.Action;
import nl.daldevio.model.ActionType;

public final class NotificationActionRequest extends ApiRequest {

	private int notificationId;
	private Action action;
	
	public NotificationActionRequest(Endpoint device, int notificationId, Action action) {
		super(device);
		this.notificationId = notificationId;
		this.action = action;
	}

	/**
	 * The path is nf/<id>/action/<type value>/<sensor id>/<state>/<off time>; a null action gives
	 * nf/<id>/action/noaction instead. For example, a Switch with value 1, sensor 7 and off time 0
	 * on notification 3 ends in /7/on/0.
	 */
	@Override
	protected final String buildUrl() {
		String url;
		
		if (action != null) {
		
			url = super.buildUrl() + "nf/" + notificationId + "/action/"
					+ action.getActionType().getValue() + "/" + action.getSensorId()
					+ "/";
			
			// For Switch and Scene, value 0 maps to off and any other value to on.
			if (action.getActionType() == ActionType.Switch ||
					action.getActionType() == ActionType.Scene) {
				if (action.getValue() == 0) {
					url += "off";
				} else {
					url += "on";
				}
			} else if (action.getActionType() == ActionType.Dimmer) {
				// For Dimmer, value 0 is off; any other value is sent as its number, e.g. 60 gives
				// /60.
				if (action.getValue() == 0) {
					url += "off";
				} else {
					url += Integer.toString(action.getValue());
				}
			} else {
				// For every other type, 0 is down, 1 is up and any other value is favorite.
				if (action.getValue() == 0) {
					url += "down";
				} else if (action.getValue() == 1) {
					url += "up";
				} else {
					url += "favorite";
				}
			}
			url += "/" + action.getOffTime();
		
		} else {
		
			url = super.buildUrl() + "nf/" + notificationId + "/action/noaction";
		
		}
		
		return url;
	}
	
	public final void performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		new ApiResponse(fetchString());
	}
	
}
