package nl.daldevio.android.weather.station;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One station's readings and place. Each meter list may be empty, and only the first rain, wind or
 * UV meter feeds the single-value getters.
 */
public class WeatherStation {
	
	@com.google.a.a.a
	private ArrayList<WeatherStation$Thermometer> thermometers = new ArrayList<WeatherStation$Thermometer>();
	@com.google.a.a.a
	private ArrayList<WeatherStation$Windmeter> windmeters = new ArrayList<WeatherStation$Windmeter>();
	@com.google.a.a.a
	private ArrayList<WeatherStation$UVMeter> uvmeters = new ArrayList<WeatherStation$UVMeter>();
	@com.google.a.a.a
	private ArrayList<WeatherStation$Rainmeter> rainmeters = new ArrayList<WeatherStation$Rainmeter>();
	
	@com.google.a.a.a
	private WeatherStation$Place place = new WeatherStation$Place(this);
	@com.google.a.a.a
	private String last_update;
	@com.google.a.a.a
	private String message_last_update;
	@com.google.a.a.a
	private String name = "--";
	@com.google.a.a.a
	private String message;
	@com.google.a.a.a
	private int score;
	@com.google.a.a.a
	private int id;
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null, not 0, when there is no wind meter. The reading itself may also be null.
	 */
	public Double getWindspeed() {
		return getWindmeter() != null ? getWindmeter().wind_speed : null;
	}
	
	public Double getUVI() {
		return getUVMeter() != null ? getUVMeter().uv : null;
	}
	
	public Double getOutsideTemperature() {
		return getOutsideThermometer() != null ? getOutsideThermometer().temperature : null;
	}
	
	public Double getRainfall() {
		return getRainmeter() != null ? getRainmeter().rainfall : null;
	}

	public void setPlace(int place_id, String name, String country, double coordinates_lat, double coordinates_lng, int wwo_weather_code, int pressure) {
		this.place.name = name;
		this.place.id = place_id;
		this.place.country = country;
		this.place.coordinates_lat = coordinates_lat;
		this.place.coordinates_lng = coordinates_lng;
		this.place.wwo_weather_code = wwo_weather_code;
		this.place.pressure = pressure;
	}
	
	/**
	 * Decodes %-escapes in the stored message. getMessage returns it still encoded.
	 */
	public String getMessageDecoded() {
		return Uri.decode(this.message);
	}

	/**
	 * Only the first meter is used. Later ones are reachable only through getRainmeters.
	 */
	public WeatherStation$Rainmeter getRainmeter() {
		return rainmeters.size() > 0 ? rainmeters.get(0) : null;
	}

	public WeatherStation$Windmeter getWindmeter() {
		return windmeters.size() > 0 ? windmeters.get(0) : null;
	}

	public WeatherStation$UVMeter getUVMeter() {
		return uvmeters.size() > 0 ? uvmeters.get(0) : null;
	}

	public WeatherStation$Place getPlace() {
		return place;
	}

	/**
	 * The first thermometer flagged outside wins. Returns null when none is.
	 */
	public WeatherStation$Thermometer getOutsideThermometer() {
		for(WeatherStation$Thermometer thermometer : thermometers) {
			if(thermometer.isOutside()) {
				return thermometer;
			}
		}
		return null;
	}

	/**
	 * Builds a new list, so adding to it leaves the station unchanged. The thermometers in it are
	 * shared, though.
	 */
	public ArrayList<WeatherStation$Thermometer> getIndoorThermometers() {
		ArrayList<WeatherStation$Thermometer> thermometers = new ArrayList<WeatherStation$Thermometer>();
		
		for(WeatherStation$Thermometer thermometer : this.thermometers) {
			if(!thermometer.isOutside()) {
				thermometers.add(thermometer);
			}
		}
		
		return thermometers;
	}

	/**
	 * Returns the live list, and addRainMeter relies on that to store new meters.
	 */
	public ArrayList<WeatherStation$Rainmeter> getRainmeters() {
		return rainmeters;
	}

	public int getScore() {
		return score;
	}

	public ArrayList<WeatherStation$Thermometer> getThermometers() {
		return thermometers;
	}

	public ArrayList<WeatherStation$UVMeter> getUvmeters() {
		return uvmeters;
	}

	public ArrayList<WeatherStation$Windmeter> getWindmeters() {
		return windmeters;
	}

	public String getName() {
		return name;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	public String getLastUpdate() {
		return last_update;
	}
	
	public String getMessageLastUpdate() {
		return message_last_update;
	}

	public void addThermometer(Double temperature, boolean outside) {
		WeatherStation$Thermometer thermometer = new WeatherStation$Thermometer(this, outside);
		thermometer.temperature = temperature;
		thermometer.isOutside(outside);
		getThermometers().add(thermometer);
	}

	public void addRainMeter(Double rainfall) {
		WeatherStation$Rainmeter rainmeter = new WeatherStation$Rainmeter(this);
		rainmeter.rainfall = rainfall;
		getRainmeters().add(rainmeter);
	}

	public void addUVMeter(Double uv) {
		WeatherStation$UVMeter uvMeter = new WeatherStation$UVMeter(this);
		uvMeter.uv = uv;
		getUvmeters().add(uvMeter);
	}

	public void addWindMeter(Double wind_speed) {
		WeatherStation$Windmeter windMeter = new WeatherStation$Windmeter(this);
		windMeter.wind_speed = wind_speed;
		getWindmeters().add(windMeter);
	}
}
