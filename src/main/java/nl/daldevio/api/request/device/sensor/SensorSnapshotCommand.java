/*
 * Downloads a sensor snapshot image. performGet fetches raw bytes from base + kks/get/<id>/snap
 * and wraps them in ImageResponse. getSnapshot returns that response's Bitmap, or null before any
 * fetch.
 */
package nl.daldevio.api.request.device.sensor;

import android.graphics.Bitmap;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.devices.ImageResponse;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.device.SensorDevice;

public final class SensorSnapshotCommand extends DeviceRequest
{
    private ImageResponse snapshotTask;

    private SensorDevice sensorDevice;

    public SensorSnapshotCommand(Endpoint endpoint, SensorDevice device)
    {
        super(endpoint, device);
        this.sensorDevice = device;
    }

    @Override
    public final void performGet()
    {
        // Retry count and socket timeout are set on this request just before fetching, so they
        // apply to this download.
        setRetryCount(1);
        setSocketTimeout(10000);
        this.snapshotTask = new ImageResponse(fetchBytes());
    }

    @Override
    protected final String buildUrl()
    {
        return super.buildUrl() + "kks/get/" + sensorDevice.getDeviceId() + "/snap";
    }

    /**
     * Returns null until performGet has stored an ImageResponse; after that it returns whatever
     * getBitmap gives.
     */
    public final Bitmap getSnapshot()
    {
        if (this.snapshotTask == null)
        {
            return null;
        }

        return snapshotTask.getBitmap();
    }
}
