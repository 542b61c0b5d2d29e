package nl.daldevio.android.weather.station;

import android.net.Uri;

import org.a.a.c_2;

import java.util.ArrayList;

/**
 * One station's readings and place. Each meter list may be empty, and only the first rain, wind or
 * UV meter feeds the single-value getters.
 */
public class WeatherStation {
	
	@com.google.a.a.a
	private ArrayList<Thermometer> thermometers = new ArrayList<Thermometer>();
	@com.google.a.a.a
	private ArrayList<Windmeter> windmeters = new ArrayList<Windmeter>();
	@com.google.a.a.a
	private ArrayList<UVMeter> uvmeters = new ArrayList<UVMeter>();
	@com.google.a.a.a
	private ArrayList<Rainmeter> rainmeters = new ArrayList<Rainmeter>();
	
	@com.google.a.a.a
	private Place place = new Place(this);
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
	public Rainmeter getRainmeter() {
		return rainmeters.size() > 0 ? rainmeters.get(0) : null;
	}

	public Windmeter getWindmeter() {
		return windmeters.size() > 0 ? windmeters.get(0) : null;
	}

	public UVMeter getUVMeter() {
		return uvmeters.size() > 0 ? uvmeters.get(0) : null;
	}

	public Place getPlace() {
		return place;
	}

	/**
	 * The first thermometer flagged outside wins. Returns null when none is.
	 */
	public Thermometer getOutsideThermometer() {
		for(Thermometer thermometer : thermometers) {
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
	public ArrayList<Thermometer> getIndoorThermometers() {
		ArrayList<Thermometer> thermometers = new ArrayList<Thermometer>();
		
		for(Thermometer thermometer : this.thermometers) {
			if(!thermometer.isOutside()) {
				thermometers.add(thermometer);
			}
		}
		
		return thermometers;
	}

	/**
	 * Returns the live list, and addRainMeter relies on that to store new meters.
	 */
	public ArrayList<Rainmeter> getRainmeters() {
		return rainmeters;
	}

	public int getScore() {
		return score;
	}

	public ArrayList<Thermometer> getThermometers() {
		return thermometers;
	}

	public ArrayList<UVMeter> getUvmeters() {
		return uvmeters;
	}

	public ArrayList<Windmeter> getWindmeters() {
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
		Thermometer thermometer = new Thermometer(this, outside);
		thermometer.temperature = temperature;
		thermometer.isOutside(outside);
		getThermometers().add(thermometer);
	}

	public void addRainMeter(Double rainfall) {
		Rainmeter rainmeter = new Rainmeter(this);
		rainmeter.rainfall = rainfall;
		getRainmeters().add(rainmeter);
	}

	public void addUVMeter(Double uv) {
		UVMeter uvMeter = new UVMeter(this);
		uvMeter.uv = uv;
		getUvmeters().add(uvMeter);
	}

	public void addWindMeter(Double wind_speed) {
		Windmeter windMeter = new Windmeter(this);
		windMeter.wind_speed = wind_speed;
		getWindmeters().add(windMeter);
	}

	/**
	 * Common weather fields for Place and Forecast. Celsius and Fahrenheit, and km/h and mph, are kept
	 * side by side as separate fields.
	 */
	public static class Climate {
		@com.google.a.a.a
		public String weather_description;
		@com.google.a.a.a
		public int cloudcover;
		@com.google.a.a.a
		public int humidity;
		@com.google.a.a.a
		public double precipitation_mm;
		@com.google.a.a.a
		public int pressure;
		@com.google.a.a.a
		public double temperature_c;
		@com.google.a.a.a
		public double temperature_f;
		@com.google.a.a.a
		public int visibility;
		@com.google.a.a.a
		public int wind_degree;
		@com.google.a.a.a
		public String wind_direction;
		@com.google.a.a.a
		public int wind_speed_kmph;
		@com.google.a.a.a
		public int wind_speed_mph;
		@com.google.a.a.a
		public int wwo_weather_code;

		// Owning station; not serialized
		final transient WeatherStation station;

		public Climate(WeatherStation station) {
			this.station = station;
		}
	}

	public static class Place extends Climate {
		@com.google.a.a.a
		public String country;
		@com.google.a.a.a
		public double coordinates_lat;
		@com.google.a.a.a
		public double coordinates_lng;
		@com.google.a.a.a
		public String name;
		@com.google.a.a.a
		public int id;
		@com.google.a.a.a
		public int place_id;

		/**
		 * No initializer, so this stays null unless assigned; callers of getForecasts must check.
		 */
		@com.google.a.a.a
		private ArrayList<Forecast> forecasts;
	
		public Place(WeatherStation weatherStation) {
			super(weatherStation);
		}

		/**
		 * Uses name raw, with no space before the bracket: name "Paris" and country "FR" give
		 * "Paris(FR)".
		 */
		public String getLocation() {
			return this.name  + "(" + this.country + ")";
		}

		public void setForecasts(ArrayList<Forecast> forecasts) {
			this.forecasts = forecasts;
		}

		public ArrayList<Forecast> getForecasts() {
			return this.forecasts;
		}

		public String getNameDecode() {
			return Uri.decode(this.name);
		}
	
		public String getLocationDecoded() {
			return Uri.decode(this.name)  + "(" + this.country + ")";
		}
	}

	public static class Forecast extends Climate {
		@com.google.a.a.a
		public double temperature_max_c;
		@com.google.a.a.a
		public double temperature_max_f;
		@com.google.a.a.a
		public double temperature_min_c;
		@com.google.a.a.a
		public double temperature_min_f;
		@com.google.a.a.a
		public String datetime;
		@com.google.a.a.a
		public String time;
		@com.google.a.a.a
		public int weather_place_id;
	
		public Forecast(WeatherStation weatherStation) {
			super(weatherStation);
		}

		/**
		 * Only the part of datetime before the first space is parsed. Without a space the whole string
		 * is used, and a null datetime throws.
		 */
		public String getDay() {
			return new c_2(this.datetime.split(" ")[0]).d().e();
		}
	
		public String getDayShort() {
			return new c_2(this.datetime.split(" ")[0]).d().f();
		}

		public String getDateTime() {
			return this.datetime;
		}

		public String getTime() {
			return this.time;
		}
	}

	/**
	 * Package-private base for the four meter types; each keeps its owning station.
	 */
	static class Meter {
		// Owning station; not serialized
		final transient WeatherStation station;

		Meter(WeatherStation station) {
			this.station = station;
		}

		@com.google.a.a.a
		public int id;

		@com.google.a.a.a
		public int local_id;
	
		@com.google.a.a.a
		public String name;
	}

	public static class Thermometer extends Meter {
		@com.google.a.a.a
		public Double humidity;
		@com.google.a.a.a
		public Double temperature;
		@com.google.a.a.a
		public String outside;
	
		public Thermometer(WeatherStation weatherStation, boolean outside) {
			super(weatherStation);
			this.isOutside(outside);
		}
	
		/**
		 * Only a case-insensitive "yes" counts as outside. A null or any other value means indoor.
		 */
		public boolean isOutside() {
			return outside != null && outside.equalsIgnoreCase("yes") ? true : false;
		}

		public void isOutside(boolean outside) {
			if(outside) {
				this.outside = "yes";
			} else {
				this.outside = "no";
			}
		}
	}

	/**
	 * WeatherStation only reads wind_speed. The other readings are boxed or strings and may be null.
	 */
	public static class Windmeter extends Meter {
		@com.google.a.a.a
		public Double wind_chill;
		@com.google.a.a.a
		public Double wind_speed;
		@com.google.a.a.a
		public String wind_direction;
		@com.google.a.a.a
		public Double wind_gust;
	
		public Windmeter(WeatherStation weatherStation) {
			super(weatherStation);
		}

		public Double getWindspeed() {
			return wind_speed;
		}
	
		public String getWind_direction() {
			return wind_direction;
		}
	}

	public static class UVMeter extends Meter {
		@com.google.a.a.a
		public Double uv;
	
		public UVMeter(WeatherStation weatherStation) {
			super(weatherStation);
		}

		/**
		 * Returns the raw reading, which may be null.
		 */
		public Double getUVI() {
			return uv;
		}
	}

	/**
	 * The rainfall value is boxed and may be null; getRainfall passes that on.
	 */
	public static class Rainmeter extends Meter {
		@com.google.a.a.a
		public Double rainfall;
	
		public Rainmeter(WeatherStation weatherStation) {
			super(weatherStation);
		}
	}
}
