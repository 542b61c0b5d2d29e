package nl.daldevio.android.initialization;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.notification.ReceiverRegistrar;
import nl.daldevio.android.storage.PasswordStore;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.api.CloudConnectionInfo;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.Reading;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.request.HandshakeRequest;
import nl.daldevio.api.request.SensorsRequest;
import nl.daldevio.api.request.TimeRequest;
import nl.daldevio.api.request.UpdateFirmwareRequest;
import nl.daldevio.api.request.account.AccountStatusRequest;
import nl.daldevio.api.request.account.LoginRequest;
import nl.daldevio.api.request.account.cloud.CloudRequest;
import nl.daldevio.notification.NotificationListRequest;
import nl.daldevio.api.schedule.TimersRequest;
import nl.daldevio.api.weather.WeatherGetRequest;
import nl.daldevio.api.weather.WeatherSerialRequest;
import nl.daldevio.api.base.ErrorCode;
import nl.daldevio.api.cloud.CloudSession;
import nl.daldevio.gateway.Gateway;
import nl.daldevio.gateway.GatewayRegistry;
import nl.daldevio.gateway.SessionUtils;

/**
 * Task responsible for performing various pre-load actions such as retrieving the devices from the
 * control unit and registering the notification receiver.
 */
public final class InitializationTask extends AsyncTask<InitializationState, InitializationState, Void> {

    /**
     * Assigned at the start of every pass of doInBackground, so it is null before the task runs.
     * handleError reads it, so handleError is only safe to call from the background phases.
     */
    private DaldeVioApplication app;
    private StateHolder state = new StateHolder();
    private ProgressListener progressListener = null;
    private InitializationListener listener = null;

    /**
     * Constructs a new task for performing various pre-load actions such as retrieving devices from the DaldeVio.
     *
     * @param listener         listener for receiving initialization notifications, or null.
     * @param progressListener listener for receiving progress updates, or null.
     */
    public InitializationTask(final InitializationListener listener, final ProgressListener progressListener) {

        // Both listeners may be null, and every notification below checks for null before calling.
        super();
        this.listener = listener;
        this.progressListener = progressListener;
    }

    /**
     * Constructs a new task for performing various pre-load actions such as retrieving devices from the DaldeVio.
     */
    public InitializationTask() {

        this(null, null);
    }

    /**
     * @param listener set or replace the progress listener.
     */
    public final void setProgressListener(final ProgressListener listener) {

        // The current state is reported at once, so a listener attached after the task started can
        // catch up without waiting for the next change.
        progressListener = listener;
        if (listener != null) {
            listener.onProgress(state.getState());
        }
    }

    /**
     * Clears the initialization listener used by this task.
     */
    public final void clearListener() {

        listener = null;
    }

    /**
     * For a TokenError the listener is asked to choose an address, and true is returned. For any
     * other exception it gets onError and false is returned. The phase methods ignore this result
     * and report failure either way.
     */
    private boolean handleError(final Exception exception) {

        boolean handled = true;
        if (exception instanceof DaldeVioException) {
            ErrorCode code = ((DaldeVioException) exception).getDeviceError();
            switch (code) {
            case TokenError:
                //Let the listener handle the token error
                if (listener != null) {
                    // The connection path holds the password taken from PasswordStore or kept from
                    // the previous connection, so a non-empty path is reported to the listener as
                    // the triedPassword flag.
                    boolean hasHost = app.getConnection().getPath().length() != 0;
                    listener.chooseAddress(state.getState(), app.getHwVersion().getLabel(), hasHost);
                }
                return handled;
            default:
                break;
            }
        }

        if (listener != null) {
            listener.onError(state.getState(), exception);
        }

        return false;
    }

    /**
     * Send a request to the DaldeVio to receive all devices and associated metadata and save the
     * information. Upon reception a status broadcast is sent.
     * <p/>
     * Returns true if successful, or false if an error occurred.
     */
    private boolean receiveDeviceList() {

        // The ready flag is set only for the duration of the request. The finally block clears it
        // again even when the request fails.
        boolean success = true;

        try {
            app.setReady(true);
            SensorsRequest sensorsRequest = new SensorsRequest(app.getConnection());
            app.setDevices(sensorsRequest.performGet().getDevices());
            // The sync time is set before invalidate() so that the rebuilt device list carries it.
            // The broadcast is sent only after the list is stored.
            app.setLastSyncTime(System.currentTimeMillis());
            app.getDeviceList().invalidate();
            app.sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
            app.saveSettings();
            publishState(InitializationState.SettingTime);
        } catch (ApiException exception) {
            handleError(exception);
            success = false;
        } finally {
            app.setReady(false);
        }

        return success;
    }

    private boolean setTime() {

        boolean success = true;

        try {
            new TimeRequest(app.getConnection()).performGet();
            app.sendBroadcast(new Intent("nl.daldevio.android.TIME_UPDATED"));
            publishState(InitializationState.ReceivingTimers);
        } catch (ApiException exception) {
            handleError(exception);
            success = false;
        }

        return success;
    }

    private boolean receiveTimers() {

        boolean success = true;

        try {
            TimersRequest timersRequest = new TimersRequest(app.getConnection());
            app.setTimers(timersRequest.performGet().getTimers());
            app.sendBroadcast(new Intent("nl.daldevio.android.TIMERS_UPDATED"));
            publishState(InitializationState.ReceivingNotifications);
        } catch (ApiException exception) {
            handleError(exception);
            success = false;
        }

        return success;
    }

    private boolean receiveNotifications() {

        boolean success = true;

        try {
            NotificationListRequest request = new NotificationListRequest(app.getConnection());
            app.setNotifications(request.performGet().getNotifications());
            app.sendBroadcast(new Intent("nl.daldevio.android.NOTIFICATIONS_UPDATED"));
            publishState(InitializationState.RegisteringReceiver);
        } catch (ApiException exception) {
            handleError(exception);
            success = false;
        }

        return success;
    }

    private boolean registerNotificationReceiver() {

        try {
            ReceiverRegistrar.registerReceiver();
        } catch (ApiException exception) {
            Log.e("Initialization", "Failed to register notification receiver: " + exception.getMessage());
        }
        // Registration failures are only logged. The state still advances and the method always
        // returns true, so this phase never stops initialization.
        publishState(InitializationState.UpdatingWeatherId);

        return true;
    }

    private boolean updateWeatherId() {

        try {
            WeatherSerialRequest request = new WeatherSerialRequest(app.getConnection(), app.getHwVersion().getLabel());
            SelectedStation.setSelected(Integer.valueOf(request.performGet().getId()));
        } catch (ApiException exception) {
            Log.e("Initialization", "Failed to receive weather id: " + exception.getMessage());
        }
        // A failed weather id lookup is non-fatal: it is logged, and the sequence continues to the
        // shared weather settings.
        publishState(InitializationState.UpdatingSharedWeatherSettings);

        return true;
    }

    private boolean updateSharedWeatherSettings() {

        try {
            SelectedStation.setSelected(new WeatherGetRequest(app.getConnection()).performGet());
        } catch (ApiException exception) {
            Log.e("Initialization", "Failed to receive weather get response: " + exception.getMessage());
        }
        // Done is published even when the weather request failed, so initialization completes
        // without weather data.
        publishState(InitializationState.Done);

        return true;
    }

    private boolean updateFirmware() {

        boolean success = true;

        try {
            new UpdateFirmwareRequest(app.getConnection()).performGet();
            // After the update request the task waits for the DaldeVio to answer a handshake
            // again. performHandshake retries without limit in that state.
            publishState(InitializationState.WaitingForFirmwareCompletion);
        } catch (ApiException exception) {
            handleError(exception);
            success = false;
        }

        return success;
    }

    /**
     * Update the status of this task and notify any listeners that the progress has changed. After
     * updating the state the {@link #onProgressUpdate(InitializationState...)} method is called from
     * the ui thread.
     *
     * @param newState the new state of the task.
     */
    private void publishState(final InitializationState newState) {

        // The state is stored before publishProgress so that the phase checks in doInBackground
        // see it immediately. onProgressUpdate runs later on the UI thread.
        Log.v("Initialization", "Publishing progress: " + newState);
        state.setState(newState);
        publishProgress(newState);
    }

    private boolean connectToCloud() {

        // Loops only when SessionUtils.clearInvalidSession accepts the exception. Each pass
        // chooses AccountStatusRequest or LoginRequest afresh from hasSerial().
        while (true) {
            GatewayRegistry gatewayRegistry = GatewayRegistry.getInstance();
            String serial = app.getSettings().getHwSerial();
            // Without a serial the cloud phase cannot pick a gateway. InitialHandshake is
            // published, but false is returned, so doInBackground still stops here.
            if (serial.length() == 0) {
                Log.w("Initialization", "Missing serial number for DaldeVio Online.");
                publishState(InitializationState.InitialHandshake);
                return false;
            }

            CloudRequest result;
            if (gatewayRegistry.hasSerial()) {
                Log.d("Initialization", "Connecting to " + serial + " through DaldeVio Online: Using existing session " + gatewayRegistry.getSerial());
                result = new AccountStatusRequest(gatewayRegistry.getSerial());
            } else {
                Log.d("Initialization", "Connecting to " + serial + " through DaldeVio Online: Creating new session.");
                result = new LoginRequest(app.getSettings().getHwUsername(), app.getSettings().getHwPassword());
            }

            try {
                result.performGet();
                CloudSession session = result.getSession();
                // The registry keeps the session id in its serial field. Later passes use it to
                // resume the session with AccountStatusRequest instead of logging in again.
                gatewayRegistry.setSerial(session.getSessionId());
                gatewayRegistry.setGateways(session.getDevices());

                Log.d("Initialization", "Connected to DaldeVio Online. Session: " + session.getSessionId());

                publishState(InitializationState.CloudCheck);
                return true;
            } catch (ApiException exception) {
                if (SessionUtils.clearInvalidSession(exception)) {
                    //Retry by not returning
                } else {
                    handleError(exception);
                    return false;
                }
            }
        }
    }

    /**
     * Perform the handshake with the DaldeVio, exchanging device and version information.
     *
     * @return true if successful, or false if an error occurred.
     */
    private boolean performHandshake() {

        boolean success = false;
        HandshakeRequest request = new HandshakeRequest(app.getConnection());
        request.setConnectTimeout(3000);

        // Attempts that have a fallback (discovery or the cloud) use a single retry so they fail
        // fast. Other states keep the request's default retry count.
        if (state.getState() == InitializationState.InitialHandshake || state.getState() == InitializationState.CloudAttemptDirectHandshake) {
            request.setRetryCount(1);
        } else if (state.getState() == InitializationState.WaitingForFirmwareCompletion) {
            // The DaldeVio is unavailable while the firmware update runs, so the handshake keeps
            // retrying until it answers.
            request.setRetryCount(Integer.MAX_VALUE);
        }

        try {
            Reading hwVersion = request.performGet().getVersionInfo();
            app.setHwVersion(hwVersion);

            // The login check comes first, so a device that needs a login and also has old
            // firmware reports only the login. In the login and firmware branches success stays
            // false, which makes doInBackground cancel the task.
            if (hwVersion.isVisible()) {
                //DaldeVio requires a login
                if (listener != null) {
                    listener.onLoginRequired();
                }
            } else if (hwVersion.isEnabled()) {
                //Let the listener confirm the firmware update
                if (listener != null) {
                    // Passes true when the firmware is older than 2.364, so the listener knows the
                    // update is required and not just offered.
                    listener.confirmFirmwareUpdate(hwVersion.getNumber() < 2.364);
                }
            } else if (hwVersion.getNumber() < 2.364) {
                //Firmware is older than 2.364 and needs to be updated
                if (listener != null) {
                    listener.onFirmwareUpdateRequired();
                }
            } else {
                success = true;
                publishState(InitializationState.ReceivingDeviceList);
            }
        } catch (ApiException exception) {
            // A failure here is not an error. success is true and the next state is handled on the
            // second pass of doInBackground, because discovery runs before the handshake phase.
            if (state.getState() == InitializationState.InitialHandshake) {
                //If HW was unavailable at the initial handshake
                if (app.getSettings().isDiscoveryEnabled()) {
                    //Check that discovery is enabled. If it is, forward to discovery
                    success = true;
                    publishState(InitializationState.DiscoveringDaldeVio);
                } else {
                    success = true;
                    // No phase handles DiscoveryDisabled, so doInBackground ends after its second
                    // pass and onFinished is still called.
                    publishState(InitializationState.DiscoveryDisabled);
                }
            } else if (state.getState() == InitializationState.CloudAttemptDirectHandshake) {
                //HW is local but is not responding, switch to DaldeVio Online immediately
                success = true;
                // The cloud phase on the next pass sees CloudForced and skips the local path, so
                // this cannot loop back to a direct handshake.
                publishState(InitializationState.CloudForced);
            } else {
                handleError(exception);
            }
        }

        return success;
    }

    /**
     * Try to discover the DaldeVio on the LAN using the discovery service and the broadcast
     * locator. If this fails, addresses are tried in sequence starting at the WiFi adapters
     * address - 1 and address + 1.
     *
     * @return the configured endpoint for the DaldeVio, or null if the DaldeVio could not be located automatically.
     */
    private Endpoint discoverDaldeVio() {

        //First try the discovery service
        Endpoint endpoint = DiscoveryHelper.discoverExternal();
        // A result from the discovery service is used only if it passes probe(). The broadcast
        // locator's result is returned without probing.
        if (isCancelled() || endpoint == null || !DiscoveryHelper.probe(endpoint, true)) {

            //If that fails, try the broadcast locator
            if (!isCancelled()) {
                endpoint = DiscoveryHelper.discoverBroadcast();
                if (endpoint != null) {
                    Log.d("Initialization", "Broadcast locator found DaldeVio on " + endpoint);
                    return endpoint;
                }
            }

            //Otherwise try sequential addresses starting at IP - 1 and + 1
            Context context = DaldeVioApplication.getInstance();
            int ipInt = 0;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ipInt = wifiInfo.getIpAddress();
                }
            }

            //An address of 0 means there is no Wi-Fi connection
            if (ipInt != 0) {
                int segment1 = ipInt & 0xff;
                int segment2 = (ipInt >> 8) & 0xff;
                int segment3 = (ipInt >> 16) & 0xff;
                int segment4 = (ipInt >> 24) & 0xff;

                String baseAddress = segment1 + "." + segment2 + "." + segment3;

                int segment4Prev = segment4 - 1;
                int segment4Next = segment4 + 1;
                // Alternates outward from the own address, trying .9, .11, .8, .12 and so on for
                // .10. It stops at .1 and .254, so .0 and .255 are never tried, and it checks for
                // cancellation before each probe.
                while ((segment4Prev > 0 || segment4Next < 255) && !isCancelled()) {
                    if (!isCancelled() && segment4Prev > 0 && DiscoveryHelper.checkAddress(baseAddress + "." + segment4Prev)) {
                        // A scanned address is always assumed to listen on port 80.
                        return new Endpoint(baseAddress + "." + segment4Prev, 80);
                    } else if (!isCancelled() && segment4Next < 255 && DiscoveryHelper.checkAddress(baseAddress + "." + segment4Next)) {
                        return new Endpoint(baseAddress + "." + segment4Next, 80);
                    }
                    segment4Prev--;
                    segment4Next++;
                }
            }

            //DaldeVio not found
            Log.d("Initialization", "Discovery finished. DaldeVio not found");
            endpoint = null;
        } else {
            Log.d("Initialization", "Discovery service found DaldeVio on " + endpoint);
        }
        return endpoint;
    }

    /**
     * Perform the various initialization requests.
     *
     * @param params the state to start from.
     * @return ignored.
     */
    @Override
    protected final Void doInBackground(final InitializationState... params) {

        // Requires at least one parameter. Calling execute() with none throws
        // ArrayIndexOutOfBoundsException here.
        publishState(params[0]);

        boolean run = true;
        // Each pass runs the phases in a fixed order, and a phase runs only if the state equals
        // its own. A state published for a later phase is handled in the same pass. A state for an
        // earlier phase, such as CloudForced or DiscoveringDaldeVio, needs the second pass that
        // the run flag allows.
        while (true) {
             /*
             Notes on discovery logic
             - a discovery is needed (if enabled) when:
               - no connection is configured
               - we lost connection at the initial handshake
             */

            app = DaldeVioApplication.getInstance();

            if (!isCancelled() && state.getState() == InitializationState.CloudInitialize) {
                //Phase 0: Connect to DaldeVio Online and update current gateway list if necessary.
                if (app.getSettings().isCloudEnabled()) {
                    boolean success = connectToCloud();
                    if (!success) {
                        Log.e("Initialization", "Failed to initialize DaldeVio Online session.");
                        return null;
                    }
                } else {
                    // Without the cloud the configured connection is used as is. It may be null,
                    // and that leads to discovery or DiscoveryDisabled below.
                    app.setConnection(app.getSettings().getConnection());
                    publishState(InitializationState.InitialHandshake);
                }
            }

            if (!isCancelled() && (state.getState() == InitializationState.CloudCheck || state.getState() == InitializationState.CloudForced)) {
                //Phase 1: Check if serial number is available through DaldeVio Online
                //If so, we will use DaldeVio Online to connect to that DaldeVio
                //Another possible way to get to this stage is if a local direct handshake fails
                boolean success = true;

                //In order to get this far, an application session with DaldeVio Online must exist
                GatewayRegistry gatewayRegistry = GatewayRegistry.getInstance();
                String targetSerial = app.getSettings().getHwSerial();
                Log.d("Initialization", "Connection serial: " + targetSerial);
                Gateway gateway = gatewayRegistry.findGateway(targetSerial);
                if (gateway != null) {
                    // CloudForced is excluded, so after a failed direct handshake the same gateway
                    // is reached through DaldeVio Online instead.
                    if (gateway.isLocal() && state.getState() != InitializationState.CloudForced) {
                        //We have found this gateway locally so we rather connect to it directly
                        //Skip discovery, because if the direct handshake fails we come back here with CloudForced
                        Log.d("Initialization", gateway.getName() + " is local, using direct connection.");
                        app.setConnection(new Endpoint(gateway.getHost()));
                        // The stored password for this serial travels as the endpoint path.
                        app.getConnection().setPath(PasswordStore.getPasswordValue(targetSerial));
                        //Check if it is responding locally
                        publishState(InitializationState.CloudAttemptDirectHandshake);
                    } else if (!gateway.isOnline()) {
                        //Let app handle offline device
                        if (listener != null) {
                            listener.onDeviceOffline(gateway.getName());
                        }
                        success = false;
                    } else {
                        Log.d("Initialization", gateway.getName() + " is online, using cloud connection.");
                        // The cloud connection pairs the session id held by the registry with the
                        // target gateway serial.
                        CloudConnectionInfo cloudConnection = new CloudConnectionInfo(gatewayRegistry.getSerial(), targetSerial);
                        cloudConnection.setEmail(app.getSettings().getHwUsername());
                        cloudConnection.setToken(app.getSettings().getHwPassword());
                        app.setConnection(cloudConnection);
                        publishState(InitializationState.Handshaking);
                    }
                } else {
                    //Let app select new DaldeVio
                    if (listener != null) {
                        listener.onSerialNotFound(targetSerial);
                    }
                    success = false;
                }

                if (!success) {
                    Log.e("Initialization", "Failed to connect to DaldeVio using DaldeVio Online.");
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.InitialHandshake) {
                //Phase 2a: initial handshake
                if (app.getSettings().isDiscoveryEnabled() && app.getConnection() == null) {
                    //If discovery is enabled and we have no connection, we must perform discovery
                    Log.d("Initialization", "Discovery is needed for initial handshake.");
                    publishState(InitializationState.DiscoveringDaldeVio);
                } else if (app.getConnection() == null) {
                    //We have no connection and want to perform the initial handshake, but discovery is disabled
                    //In this case, don't perform any handshake and let the user handle the connection process
                    Log.w("Initialization", "Connection is not configured and discovery is disabled.");
                    publishState(InitializationState.DiscoveryDisabled);
                } else {
                    //We do the initial handshake using the configured connection
                    Log.d("Initialization", "Discovery is disabled. Attempting normal handshake with " + app.getConnection().toString());
                    //Handshake is performed below if InitializationState is still InitialHandshake
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.DiscoveringDaldeVio) {
                //Phase 2b: discovery (if state.getState() == InitializationState.DiscoveringDaldeVio)
                boolean success = false;
                // The discovered endpoint takes over the path of the previous connection, so a
                // configured password is kept across discovery.
                String oldPath = "";
                if (app.getConnection() != null) {
                    oldPath = app.getConnection().getPath();
                }
                Endpoint endpoint = discoverDaldeVio();
                // When the task was cancelled, onDiscoveryFailed is not called. The task just
                // stops.
                if (isCancelled() || endpoint == null) {
                    //Address was not found at all or task was cancelled
                    if (!isCancelled()) {
                        //Notify listener
                        if (listener != null) {
                            listener.onDiscoveryFailed();
                        }
                    }
                } else {
                    //If a valid endpoint was found, prepare password and advance to next step
                    endpoint.setPath(oldPath);
                    app.setConnection(endpoint);
                    publishState(InitializationState.Handshaking);
                    success = true;
                }

                if (!success) {
                    Log.e("Initialization", "Discovery failed.");
                    return null;
                }
            }

            if (!isCancelled() && (state.getState() == InitializationState.InitialHandshake ||
                    state.getState() == InitializationState.Handshaking ||
                    state.getState() == InitializationState.WaitingForFirmwareCompletion ||
                    state.getState() == InitializationState.CloudAttemptDirectHandshake)) {
                //Phase 4 handshaking with hardware version check

                boolean handshakeResult = performHandshake();
                if (!handshakeResult) {
                    Log.e("Initialization", "Failed to perform handshake.");
                    // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so
                    // onFinished is not reported after a failed handshake. The other failure
                    // returns do reach onPostExecute.
                    cancel(true);
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.UpdatingFirmware) {
                //Phase 5: Firmware update request

                boolean firmwareResult = updateFirmware();
                if (!firmwareResult) {
                    Log.e("Initialization", "Failed to update firmware.");
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.ReceivingDeviceList) {
                //Phase 6: Device list

                boolean deviceListResult = receiveDeviceList();
                if (!deviceListResult) {
                    Log.e("Initialization", "Failed to retrieve device list.");
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.SettingTime) {
                //Phase 7: Time

                boolean timeResult = setTime();
                if (!timeResult) {
                    Log.e("Initialization", "Failed to set time.");
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.ReceivingTimers) {
                //Phase 8: Timers

                boolean timersResult = receiveTimers();
                if (!timersResult) {
                    Log.e("Initialization", "Failed to retrieve timers.");
                    return null;
                }
            }

            if (!isCancelled() && state.getState() == InitializationState.ReceivingNotifications) {
                //Phase 9: Notifications

                boolean notificationResult = receiveNotifications();
                if (!notificationResult) {
                    Log.e("Initialization", "Failed to retrieve notifications.");
                    return null;
                }
            }

            // This phase and the two weather phases ignore errors, so once ReceivingNotifications
            // succeeds the task always reaches Done in the same pass.
            if (!isCancelled() && state.getState() == InitializationState.RegisteringReceiver) {
                //Phase 10: Notification receiver

                registerNotificationReceiver();
            }

            if (!isCancelled() && state.getState() == InitializationState.UpdatingWeatherId) {
                //Phase 11: Weather id

                updateWeatherId();
            }

            if (!isCancelled() && state.getState() == InitializationState.UpdatingSharedWeatherSettings) {
                //Phase 12: Shared weather station values

                updateSharedWeatherSettings();
            }

            if (!isCancelled() && state.getState() == InitializationState.Done) {
                //Phase 13: Completion

                Log.d("Initialization", "Initialization finished");
                return null;
            }

            if (isCancelled()) {
                Log.w("Initialization", "Cancel was requested - was executing " + state.getState() + ". Aborting immediately.");
                return null;
            }

            //The phases are run a second time before giving up
            if (!run) {
                Log.w("Initialization", "Reached end of initialization with state " + state.getState() + ", aborting..");
                return null;
            }
            run = false;
        }
    }

    /**
     * Finish the initialization processing by notifying any listeners.
     *
     * @param aVoid ignored.
     */
    @Override
    protected final void onPostExecute(final Void aVoid) {

        if (listener != null) {
            boolean success = state == null || state.getState() == InitializationState.Done;
            listener.onFinished();
        }
    }

    /**
     * Update the listeners of the progress, and send a progress intent event with the new state.
     *
     * @param values The parameters of the task.
     */
    @Override
    protected final void onProgressUpdate(final InitializationState... values) {

        Log.d("Initialization", "Progress change: " + values[0]);

        Intent intent = new Intent("nl.daldevio.android.PROGRESS_UPDATED");
        // The extra carries the enum value itself, which is Serializable as every Java enum is.
        intent.putExtra("nl.daldevio.init.progress", values[0]);
        DaldeVioApplication.getInstance().sendBroadcast(intent);

        if (progressListener != null) {
            progressListener.onProgress(values[0]);
        }
    }
}
