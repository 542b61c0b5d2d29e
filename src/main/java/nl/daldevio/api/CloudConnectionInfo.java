package nl.daldevio.api;

/**
 * Represents data necessary to open a connection to a DaldeVio through
 * the cloud.
 */
public final class CloudConnectionInfo extends Endpoint {

    private String serial;
    private String session;
    /**
     * Email and token are not set by the constructor and stay null until their setters are called.
     */
    private String email;
    private String token;

    /**
     * Constructor.
     *
     * @param session the DaldeVio API session.
     * @param serial the DaldeVio serial number.
     */
    public CloudConnectionInfo(String session, String serial)
    {
        // Every instance gets these same host, port and path values. Only the serial, session,
        // email and token differ between instances.
        super("cloud", 80, "daldevio");
        this.serial = serial;
        this.session = session;
    }

    /**
     * Retrieves the DaldeVio Serial.
     *
     * @return the DaldeVio Serial.
     */
    public final String getSerial()
    {
        return serial;
    }

    /**
     * Retrieves the DaldeVio API session key.
     *
     * @return the session key.
     */
    public final String getSession()
    {
        return session;
    }

    /**
     * Sets the session key.
     *
     * @param session the new session key.
     */
    public final void setSession(String session)
    {
        this.session = session;
    }

    /**
     * Retrieves the email address of the user you wish to connect with.
     * @return the email address.
     */
    public final String getEmail()
    {
        return email;
    }

    /**
     * Sets the email address of the user you wish to connect with.
     * @param email the email address.
     */
    public final void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Retrieves the token.
     * @return the token
     */
    public final String getToken()
    {
        return token;
    }

    /**
     * Sets the token.
     * @param token the token
     */
    public final void setToken(String token)
    {
        this.token = token;
    }

    @Override
    public final String toString() {
        // The token is left out of this text, while the session is included.
        return "CloudConnectionInfo { email = " + email + ", serial = " + serial + ", session = " + session + " }";
    }
}
