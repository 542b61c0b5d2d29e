package nl.daldevio.api.error;

/**
 * Base class for exceptions from the API.
 */
public abstract class ApiException extends RuntimeException
{
    /**
     * Creates an ApiException with a message string.
     *
     * @param message the message string.
     */
    public ApiException(String message)
    {
        super(message);
    }

    /**
     * Creates an ApiException with a message string and a cause.
     *
     * @param message the message string.
     * @param cause the cause.
     */
    public ApiException(String message, Throwable cause)
    {
        // The cause is kept, so callers can reach the underlying exception through getCause().
        super(message, cause);
    }
}
