/*
 * Base of the cloud account requests, each a GET on the cloud address plus a trailing slash.
 * Subclasses implement performGet and may store a session with setSession, and getSession returns
 * the last one stored.
 */
package nl.daldevio.api.request.account.cloud;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request2.HttpRequest2;

/**
 * Base for the cloud account requests: a GET on the cloud service that keeps the parsed session.
 */
public abstract class CloudRequest extends HttpRequest2 {

    /**
     * Null until setSession is first called.
     */
    private CloudSession session;

    public CloudRequest() {
        super(null);
    }

    @Override
    public String buildUrl() {
        return AppSettings.address("https://cloud.service.example") + "/";
    }

    public abstract void performGet() throws CloudWizardException, InvalidResponseException;

    public final CloudSession getSession() {
        return session;
    }

    protected final void setSession(CloudSession session) {
        this.session = session;
    }
}
