package nl.daldevio.api.error;

/**
 * An exception thrown when the DaldeVio returns an invalid or no longer
 * supported response.
 */
public final class InvalidResponseException extends ApiException
{
    /**
     * Creates an InvalidResponseException.
     */
    public InvalidResponseException()
    {
        super("The response provided by the DaldeVio is not valid.");
    }
    
    /**
     * Creates an InvalidResponseException with a cause.
     * @param cause the cause of the exception.
     */
    public InvalidResponseException(Throwable cause)
    {
        // The cause's message is appended. A cause without a message makes the text end in "null".
        super("The response provided by the DaldeVio is not valid: " + cause.getMessage(), cause);
    }
}
