/*
 * Wraps the weather_stations list for Gson; the list stays null until deserialization or other
 * code sets it.
 */
package nl.daldevio.android.weather.station;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WeatherStationsBatch {
	
	@Expose
	ArrayList<WeatherStation> weather_stations;
	
	public WeatherStationsBatch(){
		
	}
	
	public ArrayList<WeatherStation> getWeatherStations() {
		return weather_stations;
	}
}
