package nl.daldevio.api.request.account;

import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.account.cloud.CloudRequest;

import org.apache.http.HttpRequest;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.BasicScheme;

/**
 * An call to log into a DaldeVio account. The session is returned in
 * the CloudSession object.
 */
public final class LoginRequest extends CloudRequest {

    private String username;
    private String password;

    /**
     * Constructor.
     *
     * @param username your username.
     * @param password your password.
     */
    public LoginRequest(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    @Override
    public final String buildUrl()
    {
        return super.buildUrl() + "account/login";
    }

    @Override
    public final void authenticate(HttpRequest request)
    {
        try {
            // Adds an HTTP Basic Authorization header built from the username and password.
            request.addHeader(new BasicScheme().authenticate(new UsernamePasswordCredentials(username, password), request));
        }
        catch (AuthenticationException ex) {
            // If building the header fails, the error is only printed, and the request is sent
            // without that header.
            ex.printStackTrace();
        }
    }
    
    /**
     * Will log into the cloudwizard, and retrieve a CloudSession object which
     * can be retrieved through getSession().
     *
     * @throws CloudWizardException if the request fails.
     * @throws InvalidResponseException if a response cannot be parsed.
     */
    @Override
    public final void performGet() throws CloudWizardException, InvalidResponseException
    {
        // The parsed session replaces the stored one; read it through getSession() after this
        // returns.
        setSession(new CloudSession(fetchString()));
    }
}
