package nl.daldevio.api.error;

/**
 * An exception thrown when the library cannot retrieve a response from the
 * DaldeVio.
 */
public final class ConnectionException extends ApiException
{
    /**
     * Creates a ConnectionException
     */
    public ConnectionException()
    {
        super("Could not get response from DaldeVio");
    }
    
    /**
     * Creates a ConnectionException with a cause.
     *
     * @param cause the cause of the exception.
     */
    public ConnectionException(Throwable cause)
    {
        // The cause's message is appended. A cause without a message makes the text end in "null".
        super("Could not get response from DaldeVio: " + cause.getMessage(), cause);
    }
}
