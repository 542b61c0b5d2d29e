package nl.daldevio.android.weather.station;

import java.util.ArrayList;

public class WeatherStationsBatch {
	
	@com.google.a.a.a
	ArrayList<WeatherStation> weather_stations;
	
	public WeatherStationsBatch(){
		
	}
	
	public ArrayList<WeatherStation> getWeatherStations() {
		return weather_stations;
	}
}
