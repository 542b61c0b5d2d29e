package nl.daldevio.api.error;

import nl.daldevio.api.cloud.CloudErrorCode;

/**
 * An exception thrown when the CloudWizard encounters an error.
 */
public final class CloudWizardException extends ApiException {

    private CloudErrorCode cloudError;

    public CloudWizardException(CloudErrorCode cloudError)
    {
        // cloudError must be non-null, since its toString() builds the message before the field is
        // stored.
        super("CloudWizard reported an error: " + cloudError.toString());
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
