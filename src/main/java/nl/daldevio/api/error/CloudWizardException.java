package nl.daldevio.api.error;

import nl.daldevio.api.cloud.CloudErrorCode;

/**
 * An exception thrown when the CloudWizard encounters an error.
 */
public final class CloudWizardException extends ApiException {

    private CloudErrorCode cloudError;

    public CloudWizardException(CloudErrorCode cloudError)
    {
        // An unknown code arrives as null and shows as "null" in the message.
        super("CloudWizard reported an error: " + cloudError);
        this.cloudError = cloudError;
    }

    /**
     * Retrieves the error code that the CloudWizard returned.
     *
     * @return the error code.
     */
    public final CloudErrorCode getCloudError()
    {
        return cloudError;
    }
}
