package nl.daldevio.api.error;

import nl.daldevio.api.base.ErrorCode;

/**
 * An exception thrown when the DaldeVio encounters an error
 * when processing a request.
 */
public final class DaldeVioException extends ApiException {

    private ErrorCode deviceError;

    public DaldeVioException(ErrorCode deviceError)
    {
        // An unknown code arrives as null and shows as "null" in the message.
        super("The DaldeVio reported an error: " + deviceError);
        this.deviceError = deviceError;
    }

    /**
     * Retrieves the error code that the DaldeVio returned.
     *
     * @return the error code.
     */
    public final ErrorCode getDeviceError()
    {
        return deviceError;
    }
}
