package nl.daldevio.api.request2;

import nl.daldevio.api.CloudConnectionInfo;
import nl.daldevio.api.Endpoint;

public abstract class ApiRequest extends HttpRequest2 {
	
	public ApiRequest(Endpoint device) {
		super(device);
	}
	
	@Override
	protected String buildUrl() {
		// Cloud URLs already carry the serial, so the local path is added only for direct
		// connections.
		if (getDevice() instanceof CloudConnectionInfo) {
			return super.buildUrl();
		} else {
			// Spaces become '+'. The trailing slash lets subclasses append without a leading one.
			return super.buildUrl() + encodeSpaces(getDevice().getPath()) + "/";
		}
	}
	
}
