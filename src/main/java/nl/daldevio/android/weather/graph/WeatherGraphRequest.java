/*
 * Graph request for one weather sensor at one station. buildUrl puts the station id, sensor type
 * code, sensor id and interval into the query for the weather graphs endpoint. performGet parses
 * the reply with WeatherGraphResponse and stores its array text as the graph data.
 */
package nl.daldevio.android.weather.graph;

import android.util.Log;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.GraphRequest;
import nl.daldevio.device2.Device;

public final class WeatherGraphRequest extends GraphRequest {
    private Device sensor;
    private String interval;
    private int stationId;
    
    public WeatherGraphRequest(Endpoint endpoint, Device sensor, String id, String interval, int stationId) {
        super(endpoint, sensor, id, interval);
        this.sensor = sensor;
        // The interval field takes the id argument, not the interval argument, so the interval
        // query parameter carries the graph id.
        this.interval = id;
        this.stationId = stationId;
    }

    @Override
    protected final String buildUrl() {
        String url = AppSettings.address("http://api.vendor.example") + "/weather/graphs.php"
                + "?weatherstationid=" + stationId 
                + "&sensortype=" + sensor.getType().getCode()
                + "&sensorid=" + sensor.getDeviceId()
                + "&interval=" + interval;
        
        Log.d("WeatherGraphRequest", url);
        return url;
    }

    @Override
    public final void performGet() throws InvalidResponseException {
        // An error value or a missing response key makes the WeatherGraphResponse constructor
        // throw InvalidResponseException, so setGraphData is reached only with a parsed array.
        final String response = this.fetchString();
        final WeatherGraphResponse graphResp = new WeatherGraphResponse(response);
        setGraphData(graphResp.getText());       
    }
}
