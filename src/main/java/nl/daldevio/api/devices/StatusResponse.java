/*
 * Turns one status object from the server into a flat list of device objects, one per entry in
 * each category array. The constructor lets the superclass parse the raw string into body and then
 * calls one private parser per category in a fixed order. The list therefore holds switches first,
 * then energy meters, thermometers, wind meters, rain meters and UV meters, followed by the
 * optional sensor, energy link and heat link groups. Every parser appends to the shared devices
 * list and uses inherited helpers to read each field.
 */
package nl.daldevio.api.devices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nl.daldevio.api.base.ObjectResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.EnergyLinkDevice;
import nl.daldevio.device.EnergyMeterDevice;
import nl.daldevio.device.GasReadings;
import nl.daldevio.device.HeatLinkDevice;
import nl.daldevio.device.MeterChannel;
import nl.daldevio.device.MeterReadings;
import nl.daldevio.device.RainMeterDevice;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ThermometerDevice;
import nl.daldevio.device.UvMeterDevice;
import nl.daldevio.device.WindMeterDevice;
import nl.daldevio.device2.Device;

/**
 * The Class StatusResponse parses a response that contains the status of devices.
 * 
 * <p>To perform the response parsing:
 * <pre>
 * StatusResponse sr = new StatusResponse(rawResponse);
 * List<Device> devices = sr.getDevices();
 * </pre></p>
 */
public final class StatusResponse extends ObjectResponse {

  /**
   * Filled only by the constructor's parsers and returned as is by getDevices; after a parse
   * failure it keeps whatever was appended before the failing entry.
   */
  private ArrayList<Device> devices = new ArrayList<Device>();

  /**
   * Instantiates a new get list of status response.
   * 
   * <p>A parse error is printed and leaves the devices parsed so far.</p>
   *
   * @param string the response in JSON format
   * @throws CloudWizardException if there was an error with the cloud service
   * @throws DaldeVioException if the server reported an error
   * @throws InvalidResponseException if the response was invalid
   */
  public StatusResponse(final String string)
      throws CloudWizardException, DaldeVioException, InvalidResponseException {
    // The superclass fills body here, and it may throw the declared exceptions before any device
    // is parsed.
    super(string);
    try {
      // The six arrays read without a has check are required: a missing key throws JSONException,
      // which the catch below swallows, so every later category is skipped. For example, if
      // "windmeters" is absent, the switches, energy meters and thermometers stay in the list,
      // while the rain, UV and optional groups are never read.
      parseSwitches(body.getJSONArray("switches"));
      parseEnergyMeters(body.getJSONArray("energymeters"));
      parseThermometers(body.getJSONArray("thermometers"));
      parseWindMeters(body.getJSONArray("windmeters"));
      parseRainMeters(body.getJSONArray("rainmeters"));
      parseUvMeters(body.getJSONArray("uvmeters"));
      // These three groups are read only when their key is present, so their absence is not an
      // error and simply adds no devices.
      if (body.has("kakusensors")) {
        parseKakuSensors(body.getJSONArray("kakusensors"));
      }
      if (body.has("energylinks")) {
        parseEnergyLinks(body.getJSONArray("energylinks"));
      }
      if (body.has("heatlinks")) {
        parseHeatLinks(body.getJSONArray("heatlinks"));
      }
    } catch (JSONException e) {
      // The error is printed and not rethrown, so the caller gets a normal response with a partial
      // list and no InvalidResponseException.
      e.printStackTrace();
    }

    // Runs on every construction, including after a swallowed parse error, so the logged count is
    // the size of the possibly partial list.
    System.err.println("-- StatusResponse: Have status for "
        + devices.size() + " devices.");
  }

  private void parseKakuSensors(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new SensorDevice(obj.getInt("id"), 
          optString(obj, "status"),
          optString(obj, "timestamp")));
    }
  }

  private void parseEnergyMeters(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new EnergyMeterDevice(obj.getInt("id"), 
          parseInteger(obj, "po")));
    }    
  }

  private void parseSwitches(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      // A switch becomes a DimmerDevice with a dim level only when "dimmer" is present and equals
      // exactly "yes"; any other value, or no key, gives a plain SwitchDevice.
      if (obj.has("dimmer") && optString(obj, "dimmer").equals("yes")) {
        devices.add(new DimmerDevice(obj.getInt("id"), 
            optString(obj, "status"), parseInteger(obj, "dimLevel")));
      } else {
        devices.add(new SwitchDevice(obj.getInt("id"), 
            optString(obj, "status")));
      }
    }
  }

  private void parseHeatLinks(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      HeatLinkDevice heatLink = new HeatLinkDevice();
      heatLink.setDeviceId(obj.getInt("id"));
      heatLink.setActive(getOnOff(obj, "pump"));
      heatLink.setStandby(getOnOff(obj, "heating"));
      heatLink.setLocked(getOnOff(obj, "dhw"));
      heatLink.setSetpoint(getDoubleOrNull(obj, "rsp"));
      heatLink.setMinSetpoint(getDoubleOrNull(obj, "rte"));
      heatLink.setMaxSetpoint(getDoubleOrNull(obj, "tte"));
      heatLink.setMode(getIntegerOrNull(obj, "ttm"));
      heatLink.setTemperature(getDoubleOrNull(obj, "wp"));
      heatLink.setHumidity(getDoubleOrNull(obj, "wte"));
      heatLink.setValveOpening(parseInteger(obj, "ofc"));
      heatLink.setErrorCode(parseInteger(obj, "odc"));
      devices.add(heatLink);
    }
  }

  private void parseEnergyLinks(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      EnergyLinkDevice energyLink = new EnergyLinkDevice();
      energyLink.setDeviceId(obj.getInt("id"));

      // Each MeterChannel value is visited for each energy link, so every channel gets an entry.
      // In org.json, isNull is true both for an explicit null and for an absent key, so a missing
      // channel is stored as null and is not an error.
      for (MeterChannel channel : MeterChannel.values()) {
        // channels without readings are stored as null
        if (obj.isNull(channel.getName())) {
          energyLink.setReading(channel, null);
          continue;
        }
        JSONObject readingObj = obj.getJSONObject(channel.getName());

        // create default readings object
        MeterReadings readings = new MeterReadings(channel);
        // The Gas channel swaps in a GasReadings built from "lastHour" and "dayTotal". Every other
        // channel keeps the base readings built from "po", "dayTotal" and the "po+" and "po-"
        // pairs.
        if (channel == MeterChannel.Gas) {
          // gas has its own set of readings
          GasReadings gasReadings = new GasReadings(channel);
          readings = gasReadings;
          gasReadings.setGasValue(parseDouble(readingObj, "lastHour"));
          gasReadings.setPower(parseDouble(readingObj, "dayTotal"));
        } else {
          readings.setValue(optInteger(readingObj, "po"));
          readings.setPower(parseDouble(readingObj, "dayTotal"));
          // org.json's optString returns an empty string when the key is absent, so a missing unit
          // reaches these setters as "" rather than null.
          readings.setOtherValueAndUnit(
              optInteger(readingObj, "po+"), 
              readingObj.optString("po+t"));
          readings.setValueTimeAndUnit(
              optInteger(readingObj, "po-"), 
              readingObj.optString("po-t"));
        }
        energyLink.setReading(channel, readings);
      }
      devices.add(energyLink);
    }
  }

  private void parseThermometers(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new ThermometerDevice(obj.getInt("id"), 
          parseDouble(obj, "te"), parseInteger(obj, "hu")));
    }    
  }

  private void parseRainMeters(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new RainMeterDevice(obj.getInt("id"), 
          parseDouble(obj, "mm"), parseDouble(obj, "3h")));
    }    
  }

  private void parseWindMeters(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new WindMeterDevice(obj.getInt("id"), parseDouble(obj, "ws"),
          optString(obj, "dir"), parseDouble(obj, "gu"), parseDouble(obj, "te"),
          parseInteger(obj, "unit")));
    }
  }

  private void parseUvMeters(JSONArray json) throws JSONException {
    for (int i = 0; i < json.length(); i++) {
      JSONObject obj = json.getJSONObject(i);
      devices.add(new UvMeterDevice(obj.getInt("id"), 
          parseDouble(obj, "uv")));
    }    
  }

  /**
   * Gets the retrieved device status.
   *
   * @return the list of retrieved device status
   */
  public final List<Device> getDevices() {
    // Returns the internal list itself, so changes made by the caller also change this response's
    // list.
    return devices;
  }
}
