/*
 * A BaseDiscoveryRequest that appends "discovery" to the inherited URL and wraps the result of
 * performGet in a DeviceAddress.
 */
package nl.daldevio.discovery;

import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.discovery.base.BaseDiscoveryRequest;
import nl.daldevio.device.address.DeviceAddress;

public final class DiscoveryRequest extends BaseDiscoveryRequest {

	@Override
	public final String buildUrl() {
		// No slash is added here, so the inherited URL has to end with one.
		return super.buildUrl() + "discovery";
	}
	
	public final DeviceAddress fetchDiscovery() throws InvalidResponseException {
		return new DeviceAddress(performGet());
	}
	
}
