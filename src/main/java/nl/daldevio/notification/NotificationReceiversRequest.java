/*
 * Fetches nf-receivers and parses it as a DeviceListResponse. The device list is kept for
 * getReceivers, and the whole response is returned.
 */
package nl.daldevio.notification;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.ApiRequest;
import nl.daldevio.api.listing.DeviceListResponse;
import nl.daldevio.model.Device;

/**
 * Not final because NotificationReceiversFullRequest extends the path.
 */
public class NotificationReceiversRequest extends ApiRequest {

	/**
	 * Null until performGet succeeds; a failed call keeps the earlier value.
	 */
	private List<Device> receivers = null;

	public NotificationReceiversRequest(Endpoint device) {
		super(device);
	}
	
	@Override
	protected String buildUrl() {
		// Subclasses append to this URL, so it ends without a slash.
		return super.buildUrl() + "nf-receivers";
	}
	
	public final DeviceListResponse performGet() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		DeviceListResponse response = new DeviceListResponse(fetchString());
		receivers = response.getDevices();
		
		return response;
	}
	
	public final List<Device> getReceivers() {
		return receivers;
	}
	
}
