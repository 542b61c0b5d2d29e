package nl.daldevio.android.initialization;

/**
 * Listener for receiving notifications from initialization task. Actions taken when e.g.
 * handshake detects a firmware update is left to the listener implementation.
 */
public interface InitializationListener {

    /**
     * Called when initialization is finished.
     */
    void onFinished();

    /**
     * Called when the DaldeVio reports a token error.
     */
    String chooseAddress(InitializationState state, String hwVersion, boolean triedPassword);

    /**
     * Called when the handshake reports that a login is required.
     */
    void onLoginRequired();

    /**
     * Called to confirm a firmware update.
     */
    boolean confirmFirmwareUpdate(boolean requireUpdate);

    /**
     * Called when the handshake reports a firmware version older than the required one.
     */
    boolean onFirmwareUpdateRequired();

    /**
     * Called if a generic error was encountered during initialization.
     */
    void onError(InitializationState progress, Exception exception);

    /**
     * Called when a session is initialized with DaldeVio Online, but a gateway with the provided serial could not be found.
     */
    void onSerialNotFound(String serial);

    /**
     * Called when the configured DaldeVio Online gateway is offline.
     * @param name gateway name
     */
    void onDeviceOffline(String name);

    /**
     * Called when discovery failed.
     */
    void onDiscoveryFailed();
}
