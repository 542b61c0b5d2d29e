package nl.daldevio.request.device.add.camera;

import android.net.Uri;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Add a new camera to the account.
 */
public final class CameraAddRequest extends AddDeviceRequest {

    private String host;
    private String user;
    private String serialNumber;
    private String streamPath;
    private String cameraName;

    /**
     * Constructs a new CameraAddRequest request.
     *
     * @param endpoint     endpoint
     * @param serialNumber name of the camera
     * @param host         address of the camera
     * @param streamPath   port of the camera
     * @param username     username of the camera
     * @param password     password of the camera
     */
    public CameraAddRequest(final Endpoint endpoint, final String serialNumber, final String host, final String streamPath, final String username, final String password) {
        super(
                endpoint,
                serialNumber,
                DeviceType.Camera
        );

        this.host = host;
        this.user = streamPath;
        this.serialNumber = serialNumber;
        this.streamPath = username;
        this.cameraName = password;
    }

    /**
     * The last two segments go through Uri.encode, so characters such as '/' or '?' cannot split
     * the path. The first two are inserted as given.
     */
    @Override
    protected final String buildUrl() {
        return super.buildUrl() +
                "/" + host +
                "/" + user +
                "/" + Uri.encode(streamPath) +
                "/" + Uri.encode(cameraName);
    }

    /**
     * Returns the model class nl.daldevio.device.CameraDevice.
     */
    @Override
    public final Device createDevice() {
        // An id of -1 means the add request has not yet been executed and no id has been assigned.
        if (getDeviceId() == -1) {
            throw new RuntimeException("A call to execute() should be made before calling createDevice()");
        }

        nl.daldevio.device.CameraDevice camera = new nl.daldevio.device.CameraDevice();
        camera.setDeviceId(getDeviceId());
        camera.setName(serialNumber);
        camera.setHost(host);
        camera.setPort(user);
        camera.setUsername(streamPath);
        camera.setPassword(cameraName);

        return camera;
    }
}
