package nl.daldevio.api.request.account;

import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.account.cloud.CloudRequest;

/**
 * A call to retrieve the status of a DaldeVio account. The result is
 * stored as a CloudSession object.
 */
public final class AccountStatusRequest extends CloudRequest {

    private String accountId;

    /**
     * Constructor.
     *
     * @param accountId the account ID.
     */
    public AccountStatusRequest(String accountId)
    {
        this.accountId = accountId;
    }

    @Override
    public final String buildUrl()
    {
        // The account ID forms the last path segment exactly as given.
        return super.buildUrl() + "account/status/" + accountId;
    }
    
    /**
     * Sends this API call. Calls fetchString() and then interprets the
     * response. Use only if you don't need access to the raw returned
     * string.
     *
     * @throws CloudWizardException if the CloudWizard itself returned an error.
     * @throws InvalidResponseException if the response was invalid or the
     * library does not support it.
     */
    @Override
    public final void performGet() throws CloudWizardException, InvalidResponseException
    {
        // As with login, the parsed result replaces the session stored in this request.
        setSession(new CloudSession(fetchString()));
    }
}
