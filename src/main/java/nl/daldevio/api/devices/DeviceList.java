/*
 * Turns a device-list reply into one flat list of typed Device objects. After ObjectResponse
 * handles the reply, the constructor walks the body's per-category arrays. Switches, UV, wind,
 * rain, thermometers, energy meters and scenes are required; somfy, kakusensors, cameras,
 * energylinks and heatlinks are parsed only when present. Each parser creates the matching device
 * class and fills the shared fields through parseCommonFields. It then sets that category's
 * readings and appends the device in array order. Any JSONException aborts the whole list as an
 * InvalidResponseException.
 */
package nl.daldevio.api.devices;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.CameraDevice;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.GasReadings;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device.MeterReadings;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceList extends ObjectResponse
{
    /**
     * Devices accumulate in the order of the parse calls below: all switches first, then UV
     * meters, and so on, so reordering those calls reorders this list.
     */
    private List<Device> devices = new ArrayList<Device>();

    public DeviceList(String response) throws CloudWizardException, DaldeVioException, InvalidResponseException
    {
        super(response);

        try
        {
            // getJSONArray throws when a key is missing, so a reply lacking any of these seven
            // categories fails entirely.
            parseSwitches(body.getJSONArray("switches"));
            parseUvMeters(body.getJSONArray("uvmeters"));
            parseWindMeters(body.getJSONArray("windmeters"));
            parseRainMeters(body.getJSONArray("rainmeters"));
            parseThermometers(body.getJSONArray("thermometers"));
            parseEnergyMeters(body.getJSONArray("energymeters"));
            parseScenes(body.getJSONArray("scenes"));

            // Each optional category is guarded by has, so an absent key simply adds no devices of
            // that kind.
            if (body.has("somfy"))
            {
                parseSomfy(body.getJSONArray("somfy"));
            }
            if (body.has("kakusensors"))
            {
                parseKakuSensors(body.getJSONArray("kakusensors"));
            }
            if (body.has("cameras"))
            {
                parseCameras(body.getJSONArray("cameras"));
            }
            if (body.has("energylinks"))
            {
                parseEnergyLinks(body.getJSONArray("energylinks"));
            }
            if (body.has("heatlinks"))
            {
                parseHeatLinks(body.getJSONArray("heatlinks"));
            }
        } catch (JSONException e)
        {
            // The constructor throws, so devices parsed before the failure are discarded with the
            // unfinished object.
            throw new InvalidResponseException(e);
        }
    }

    /**
     * Sets id, name and favorite for every type except cameras. favorite is true only for the
     * exact string yes, so Yes or no give false, while a missing favorite key throws.
     */
    private static void parseCommonFields(Device device, JSONObject json) throws JSONException
    {
        device.setDeviceId(json.getInt("id"));
        device.setName(json.getString("name"));
        device.setFavorite(Boolean.valueOf(json.getString("favorite").equals("yes")));
    }

    /**
     * A switch whose dimmer value is yes becomes a DimmerDevice and must then carry dimlevel. A
     * missing or different dimmer value gives a plain SwitchDevice. Both take the common fields
     * and the status string.
     */
    private void parseSwitches(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            SwitchDevice device;
            // Checking has first keeps an absent dimmer key from throwing in getString.
            if (jsonDevice.has("dimmer") && jsonDevice.getString("dimmer").equals("yes"))
            {
                device = new DimmerDevice();
                ((DimmerDevice) device).setDimLevel(jsonDevice.getInt("dimlevel"));
            } else
            {
                device = new SwitchDevice();
            }
            parseCommonFields(device, jsonDevice);
            device.setState(jsonDevice.getString("status"));
            devices.add(device);
        }
    }

    /**
     * Reads the uv index plus the uv+ value with its uv+t unit. optString leaves a missing unit
     * empty instead of failing the list.
     */
    private void parseUvMeters(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            UvMeterDevice device = new UvMeterDevice();
            parseCommonFields(device, jsonDevice);

            device.setUvIndex(parseDouble(jsonDevice, "uv").doubleValue());

            device.setUvDoseAndUnit
                    (
                            parseDouble(jsonDevice, "uv+").doubleValue(),
                            jsonDevice.optString("uv+t")
                    );

            devices.add(device);
        }
    }

    /**
     * Maps keys to setters as written: ws, gu and wc to speed, average and gust speed, and unit as
     * an integer. ws+ and ws- go with their unit strings to max and min speed. dir is required
     * text.
     */
    private void parseWindMeters(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            WindMeterDevice device = new WindMeterDevice();
            parseCommonFields(device, jsonDevice);

            device.setSpeed(parseDouble(jsonDevice, "ws").doubleValue());
            device.setDirection(jsonDevice.getString("dir"));
            device.setAverageSpeed(parseDouble(jsonDevice, "gu").doubleValue());
            device.setGustSpeed(parseDouble(jsonDevice, "wc").doubleValue());
            device.setUnit(parseInteger(jsonDevice, "unit").intValue());

            device.setMaxSpeedAndUnit
                    (
                            parseDouble(jsonDevice, "ws+").doubleValue(),
                            jsonDevice.optString("ws+t")
                    );

            device.setMinSpeedAndUnit
                    (
                            parseDouble(jsonDevice, "ws-").doubleValue(),
                            jsonDevice.optString("ws-t")
                    );
            devices.add(device);
        }
    }

    /**
     * mm feeds the rain amount and 3h the rain rate; no unit strings are read for rain meters.
     */
    private void parseRainMeters(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            RainMeterDevice device = new RainMeterDevice();
            parseCommonFields(device, jsonDevice);
            device.setRain(parseDouble(jsonDevice, "mm").doubleValue());
            device.setRainRate(parseDouble(jsonDevice, "3h").doubleValue());
            devices.add(device);
        }
    }

    /**
     * te and its +/- variants carry temperatures with optional unit strings. The hu keys are read
     * as integers into the battery, alarm and trend setters, and channel gives the sensor index.
     */
    private void parseThermometers(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            ThermometerDevice device = new ThermometerDevice();
            parseCommonFields(device, jsonDevice);

            device.setTemperature(parseDouble(jsonDevice, "te").doubleValue());
            device.setBatteryLevel(parseInteger(jsonDevice, "hu").intValue());
            device.setSensorIndex(parseInteger(jsonDevice, "channel").intValue());

            device.setMaxTemperatureAndUnit
                    (
                            parseDouble(jsonDevice, "te+").doubleValue(),
                            jsonDevice.optString("te+t")
                    );

            device.setMinTemperatureAndUnit
                    (
                            parseDouble(jsonDevice, "te-").doubleValue(),
                            jsonDevice.optString("te-t")
                    );

            device.setAlarmLevelAndUnit
                    (
                            parseInteger(jsonDevice, "hu+").intValue(),
                            jsonDevice.optString("hu+t")
                    );

            device.setTrendAndUnit
                    (
                            parseInteger(jsonDevice, "hu-").intValue(),
                            jsonDevice.optString("hu-t")
                    );
            devices.add(device);
        }
    }

    /**
     * code and key set the power and energy units, defaulting to empty when absent. po gives power
     * and dayTotal the energy. po+ goes to tariff 2 and po- to tariff 1, each with its unit
     * string.
     */
    private void parseEnergyMeters(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            EnergyMeterDevice device = new EnergyMeterDevice();
            parseCommonFields(device, jsonDevice);

            device.setPowerUnit(jsonDevice.optString("code", ""));
            device.setEnergyUnit(jsonDevice.optString("key", ""));
            device.setPower(parseInteger(jsonDevice, "po").intValue());
            device.setEnergy(parseDouble(jsonDevice, "dayTotal").doubleValue());
            device.setTariff2AndUnit
                    (
                            parseInteger(jsonDevice, "po+").intValue(),
                            jsonDevice.optString("po+t")
                    );
            device.setTariff1AndUnit
                    (
                            parseInteger(jsonDevice, "po-").intValue(),
                            jsonDevice.optString("po-t")
                    );
            devices.add(device);
        }
    }

    /**
     * Fills flags through getOnOff and numeric fields through the OrNull helpers. It then requires
     * ofc, odc and a presets array, and each preset's id and te become one history value.
     */
    private void parseHeatLinks(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            HeatLinkDevice device = new HeatLinkDevice();
            parseCommonFields(device, jsonDevice);
            // Unlike the other types, a heat link stores the code text through setName2 instead of
            // as a unit.
            device.setName2(jsonDevice.optString("code", ""));

            device.setActive(getOnOff(jsonDevice, "pump"));
            device.setStandby(getOnOff(jsonDevice, "heating"));
            device.setLocked(getOnOff(jsonDevice, "dhw"));
            device.setSetpoint(getDoubleOrNull(jsonDevice, "rsp"));
            device.setMinSetpoint(getDoubleOrNull(jsonDevice, "rte"));
            device.setMaxSetpoint(getDoubleOrNull(jsonDevice, "tte"));
            device.setMode(getIntegerOrNull(jsonDevice, "ttm"));
            device.setTemperature(getDoubleOrNull(jsonDevice, "wp"));
            device.setHumidity(getDoubleOrNull(jsonDevice, "wte"));
            device.setValveOpening(parseInteger(jsonDevice, "ofc").intValue());
            device.setErrorCode(parseInteger(jsonDevice, "odc").intValue());
            // A missing presets array throws and discards the whole list, even though heatlinks
            // itself is optional.
            JSONArray presets = jsonDevice.getJSONArray("presets");
            for (int k = 0; k < presets.length(); k++)
            {
                JSONObject preset = presets.getJSONObject(k);
                // Presets are applied in array order, so if an id repeats, the later te value is
                // passed last.
                device.setHistoryValue(preset.getInt("id"), preset.getDouble("te"));
            }
            devices.add(device);
        }
    }

    /**
     * c1 and c2 go into integer slots 1 and 2. Each MeterChannel constant is then looked up by its
     * name. A null or absent entry stores a null reading; otherwise a readings object is built and
     * stored.
     */
    private void parseEnergyLinks(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            EnergyLinkDevice device = new EnergyLinkDevice();
            parseCommonFields(device, jsonDevice);

            device.setLabel(jsonDevice.optString("code", ""));

            device.setIntValue(1, parseInteger(jsonDevice, "c1").intValue());
            device.setIntValue(2, parseInteger(jsonDevice, "c2").intValue());

            for (MeterChannel channel : MeterChannel.values())
            {
                // isNull is true both for an absent key and for JSON null, so getJSONObject runs
                // only on a present value. A value that is not an object still throws.
                if (jsonDevice.isNull(channel.getName()))
                {
                    device.setReading(channel, null);
                    continue;
                }
                JSONObject reading = jsonDevice.getJSONObject(channel.getName());
                // Non-gas channels fill this object; the gas branch replaces it with a GasReadings
                // before it is stored.
                MeterReadings readings = new MeterReadings(channel);
                // The gas channel reports hourly and daily totals instead of power values
                if (channel == MeterChannel.Gas)
                {
                    GasReadings gasReadings = new GasReadings(channel);
                    readings = gasReadings;
                    // lastHour becomes the gas value, and dayTotal goes through setPower, the same
                    // setter the other channels use for it.
                    gasReadings.setGasValue(parseDouble(reading, "lastHour"));
                    gasReadings.setPower(parseDouble(reading, "dayTotal"));
                } else
                {
                    // po and its +/- variants go through optInteger, while dayTotal still uses
                    // parseDouble.
                    readings.setValue(optInteger(reading, "po"));
                    readings.setPower(parseDouble(reading, "dayTotal"));
                    readings.setOtherValueAndUnit(optInteger(reading, "po+"), reading.optString("po+t"));
                    readings.setValueTimeAndUnit(optInteger(reading, "po-"), reading.optString("po-t"));
                }
                device.setReading(channel, readings);
            }
            devices.add(device);
        }
    }

    /**
     * A scene takes its scene id from the nested camera object's id when a camera key is present;
     * otherwise the scene id is never set here.
     */
    private void parseScenes(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            SceneDevice device = new SceneDevice();
            parseCommonFields(device, jsonDevice);

            if (jsonDevice.has("camera"))
            {
                JSONObject camera = jsonDevice.getJSONObject("camera");
                device.setSceneId(parseInteger(camera, "id").intValue());
            }

            devices.add(device);
        }
    }

    /**
     * Somfy entries carry only the common fields.
     */
    private void parseSomfy(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            SomfyDevice device = new SomfyDevice();
            parseCommonFields(device, jsonDevice);
            devices.add(device);
        }
    }

    /**
     * Builds a SensorDevice from the type string and adds it only when that type resolves. Each
     * added sensor gets its status, a timestamp stored as its label, and an optional camera id.
     */
    private void parseKakuSensors(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            // type is required even for entries that end up skipped, so a missing type fails the
            // whole list.
            SensorDevice device = new SensorDevice(jsonDevice.getString("type"));

            // Sensors without a determined type are skipped
            if (device.getSensorType() != null)
            {
                parseCommonFields(device, jsonDevice);

                device.setStateFromString(jsonDevice.getString("status"));
                device.setLabel(jsonDevice.getString("timestamp"));

                // A null or absent cameraid stores null rather than throwing; otherwise the value
                // must be an integer.
                if (jsonDevice.isNull("cameraid"))
                {
                    device.setCameraId(null);
                } else
                {
                    device.setCameraId(jsonDevice.getInt("cameraid"));
                }

                devices.add(device);
            }
        }
    }

    /**
     * Cameras bypass parseCommonFields, so no favorite flag is read. The port is kept as a string,
     * and username and password are percent-decoded with Uri.decode, so a%20b becomes a b.
     */
    private void parseCameras(JSONArray jsonDevices) throws JSONException
    {
        for (int i = 0; i < jsonDevices.length(); i++)
        {
            JSONObject jsonDevice = jsonDevices.getJSONObject(i);
            CameraDevice device = new CameraDevice();

            device.setDeviceId(jsonDevice.getInt("id"));
            device.setName(jsonDevice.getString("name"));
            device.setHost(jsonDevice.getString("ip"));
            device.setPort(jsonDevice.getString("port"));
            device.setUsername(Uri.decode(jsonDevice.getString("username")));
            device.setPassword(Uri.decode(jsonDevice.getString("password")));

            devices.add(device);
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this response's devices.
     */
    public final List<Device> getDevices()
    {
        return devices;
    }
}
