package nl.daldevio.api;

import java.util.Objects;

/**
 * Represents a base class for all endpoints possible. Mainly to make comparisons easier
 */
public class Endpoint {

    private String host;
    private int port;
    private String path;

    /**
     * Constructor.
     *
     * @param host a host name
     * @param port a port number
     * @param path a path
     */
    public Endpoint(String host, int port, String path) {
        this.host = host;
        this.port = port;
        this.path = path;
    }

    /**
     * Constructor. The port can be included in the host string, such as
     * 127.0.0.1:80; without it, port 80 is used.
     *
     * @param host a host name.
     */
    public Endpoint(String host) {
        String[] hostport = host.split(":");
        if (hostport.length == 1) {
            this.host = host;
            this.port = 80;
        }
        else {
            this.host = hostport[0];
            this.port = Integer.parseInt(hostport[1]);
        }
    }

    /**
     * Constructor. The path is left empty.
     *
     * @param host a host name
     * @param port a port number.
     */
    public Endpoint(String host, int port) {
        this(host, port, "");
    }

    /**
     * The current host name is retrieved.
     *
     * @return the host name.
     */
    public final String getHost() {
        return host;
    }

    /**
     * Retrieves the port number.
     * @return the port number.
     */
    public final int getPort() {
        return port;
    }

    /**
     * Retrieves the path.
     * @return the path.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Sets a new path.
     *
     * @param path the new path.
     */
    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        // Requires the exact Endpoint class, so a subclass such as CloudConnectionInfo never
        // compares equal, not even to itself.
        if (other.getClass() == Endpoint.class) {
            Endpoint o = (Endpoint)other;
            return o.host.equals(host) && o.port == port && Objects.equals(o.path, path);
        }
        
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port, path);
    }
    
    @Override
    public String toString() {
        return host + ":" + port;
    }
}
