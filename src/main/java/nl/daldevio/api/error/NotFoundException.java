package nl.daldevio.api.error;

/**
 * An exception thrown when the requested object could not be found.
 */
public final class NotFoundException extends ApiException
{
    /**
     * Creates a NotFoundException.
     */
    public NotFoundException()
    {
        super("The requested object could not be found.");
    }
    
    /**
     * Creates a NotFoundException with a detail string.
     * @param detail the detail of the exception.
     */
    public NotFoundException(String detail)
    {
        // The detail follows the colon. A null detail appears as the text "null".
        super("The requested object could not be found: " + detail);
    }
}
