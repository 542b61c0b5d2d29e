package nl.daldevio.android.notification;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.model.SensorType;

/**
 * Parsed view of a push payload Bundle. The Bundle itself is kept and later copied into the launch
 * intent.
 */
public final class PushNotification {

    public String getDaldevio() {
        return daldevio;
    }

    public String getLocalizedKey() {
        return localizedKey;
    }

    public List<String> getLocalizedArgs() {
        return localizedArgs;
    }

    public String getSound() {
        return sound;
    }

    public Bundle getExtras() {
        return extras;
    }

    private Bundle extras;
    private String daldevio;
    private String localizedKey;
    /**
     * Starts empty, so callers can use size() without a null check when the payload has no
     * arguments.
     */
    private List<String> localizedArgs = new ArrayList<String>();
    private String sensorType;
    private int sensorId;
    private String sound;
    private int badge;

    private PushNotification() {
        // Use static creator
    }

    /**
     * The bundle must hold numeric "sensor-id" and "badge" strings. If either is missing or not a
     * number, Integer.parseInt throws NumberFormatException and no object is returned.
     */
    public static PushNotification fromBundle(Bundle extras) {
        PushNotification pn = new PushNotification();

        pn.extras = extras;

        pn.localizedKey = extras.getString("loc-key");
        pn.daldevio = extras.getString("daldevio");

        int idx = 0;
        // Reads "loc-arg.0", "loc-arg.1", ... in order and stops at the first missing index, so a
        // gap drops all later arguments.
        while (extras.containsKey("loc-arg." + Integer.toString(idx))) {
            pn.localizedArgs.add(extras.getString("loc-arg." + Integer.toString(idx)));
            idx++;
        }

        pn.sensorType = extras.getString("sensor-type");
        pn.sensorId = Integer.parseInt(extras.getString("sensor-id"));
        pn.sound = extras.getString("sound");
        pn.badge = Integer.parseInt(extras.getString("badge"));

        return pn;
    }

    /**
     * Returns null when the sensor type string is unknown, the device type is not handled here, or
     * no stored device has this id.
     */
    public Device getSensor() {
        SensorType stype = SensorType.fromValue(sensorType);
        if (stype == null) {
            System.err.println("Failed to determine sensor type: " + sensorType);
            return null;
        }

        Device d;
        switch (stype.getDeviceType()) {
            case EnergyMeter:
                d = new EnergyMeterDevice();
                break;
            case Sensor:
                d = new SensorDevice(stype.getSensorKind());
                break;
            case Thermometer:
                d = new ThermometerDevice();
                break;
            case WindMeter:
                d = new WindMeterDevice();
                break;
            case UvMeter:
                d = new UvMeterDevice();
                break;
            case RainMeter:
                d = new RainMeterDevice();
                break;
            default:
                return null;
        }

        d.setDeviceId(sensorId);
        int idx = DaldeVioApplication.getInstance().getDevices().indexOf(d);
        if (idx < 0) {
            System.err.println("Failed to find device for incoming notification: " + d);
            return null;
        }

        return DaldeVioApplication.getInstance().getDevices().get(idx);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("{ ");

        buf.append("daldevio = ");
        buf.append(daldevio);
        buf.append(", ");
        buf.append("localizedKey = ");
        buf.append(localizedKey);
        buf.append(", ");
        buf.append("localizedArgs = ");
        buf.append(localizedArgs);
        buf.append(", ");
        buf.append("sensorType = ");
        buf.append(sensorType);
        buf.append(", ");
        buf.append("sensorId = ");
        buf.append(sensorId);
        buf.append(", ");
        buf.append("sound = ");
        buf.append(sound);
        buf.append(", ");
        buf.append("badge = ");
        buf.append(badge);

        buf.append("}");
        return buf.toString();
    }
}
