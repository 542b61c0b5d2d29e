package nl.daldevio.android.initialization;

/**
 * Flags denoting the status of the initialization task.
 */
public enum InitializationState {

    /**
     * Start our DaldeVio Online session.
     */
    CloudInitialize,
    /**
     * Verify that DaldeVio is online.
     */
    CloudCheck,
    /**
     * The direct handshake failed and we connect through DaldeVio Online instead.
     */
    CloudForced,

    /**
     * Initial handshake with the configured DaldeVio.
     */
    InitialHandshake,
    /**
     * No DaldeVio available, and we are trying to discover one on the network.
     */
    DiscoveringDaldeVio,
    /**
     * A connection is available and we are retrieving the DaldeVio's information.
     */
    Handshaking,
    /**
     * Attempting a direct handshake with a DaldeVio that DaldeVio Online reports as local.
     */
    CloudAttemptDirectHandshake,
    /**
     * Requesting a firmware update.
     */
    UpdatingFirmware,
    /**
     * A firmware update is in progress. Waiting for DaldeVio to respond to the handshake again.
     */
    WaitingForFirmwareCompletion,

    /**
     * Setting the time.
     */
    SettingTime,
    /**
     * Retrieving device list.
     */
    ReceivingDeviceList,
    /**
     * Retrieving timer information.
     */
    ReceivingTimers,
    /**
     * Retrieving notifications.
     */
    ReceivingNotifications,

    /**
     * Registering the notification receiver. A failure is logged and initialization continues.
     */
    RegisteringReceiver,

    /**
     * Retrieving the weather station id.
     */
    UpdatingWeatherId,

    /**
     * Retrieving the shared weather station settings.
     */
    UpdatingSharedWeatherSettings,

    /**
     * Initialization finished. The task stops in this state.
     */
    Done,

    /**
     * There is no connection and discovery is switched off, so the task stops and leaves
     * connecting to the user.
     */
    DiscoveryDisabled
}
