package nl.daldevio.api.request.discovery.base;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.request2.HttpRequest2;

/**
 * Base for the discovery service request: a GET on the cloud service that returns the raw body.
 */
public abstract class BaseDiscoveryRequest extends HttpRequest2 {

    public BaseDiscoveryRequest() {
        super(null);
    }

    @Override
    public String buildUrl() {
        return AppSettings.address("https://cloud.service.example") + "/";
    }

    public final String performGet() {
        return fetchString();
    }
}
