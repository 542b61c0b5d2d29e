/*
 * Holds one weather station's data in fields marked @Expose for Gson: a Place plus lists of
 * thermometers, wind meters, UV meters and rain meters. The single-reading getters use the first
 * meter of each kind, or the first thermometer marked outside, and return null when there is none,
 * so callers must handle a missing sensor. The add methods create meters bound to this station,
 * and setPlace overwrites fields of the existing Place object. The nested Climate and Meter types
 * keep a transient back-reference to their station, which serialization skips.
 */
package nl.daldevio.android.weather.station;

import android.net.Uri;

import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;

import java.util.ArrayList;

public class WeatherStation {
	
	@Expose
	private ArrayList<Thermometer> thermometers = new ArrayList<Thermometer>();
	@Expose
	private ArrayList<Windmeter> windmeters = new ArrayList<Windmeter>();
	@Expose
	private ArrayList<UVMeter> uvmeters = new ArrayList<UVMeter>();
	@Expose
	private ArrayList<Rainmeter> rainmeters = new ArrayList<Rainmeter>();
	
	@Expose
	private Place place = new Place(this);
	@Expose
	private String last_update;
	@Expose
	private String message_last_update;
	@Expose
	private String name = "--";
	@Expose
	private String message;
	@Expose
	private int score;
	@Expose
	private int id;
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each reading getter returns null when the matching sensor is missing. The value can also be
	 * null on its own, because the meter fields are boxed Doubles.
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

	/**
	 * place_id is written to Place.id. Place.place_id and the forecasts keep their earlier values.
	 */
	public void setPlace(int place_id, String name, String country, double coordinates_lat, double coordinates_lng, int wwo_weather_code, int pressure) {
		this.place.name = name;
		this.place.id = place_id;
		this.place.country = country;
		this.place.coordinates_lat = coordinates_lat;
		this.place.coordinates_lng = coordinates_lng;
		this.place.wwo_weather_code = wwo_weather_code;
		this.place.pressure = pressure;
	}
	
	public String getMessageDecoded() {
		// Uri.decode turns percent escapes such as %20 back into characters and leaves the stored
		// message unchanged.
		return Uri.decode(this.message);
	}

	/**
	 * Only the first meter of a kind feeds the single-reading getters; the other meters are
	 * reached through the list getters.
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
	 * Returns the first thermometer whose outside flag is "yes" in any letter case, or null if
	 * there is none.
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
	 * Builds a new list on each call, so changing it does not affect the station. The list getters
	 * below, by contrast, return the live lists.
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

	/**
	 * New thermometers are appended, so an outside thermometer added earlier still wins in
	 * getOutsideThermometer.
	 */
	public void addThermometer(Double temperature, boolean outside) {
		Thermometer thermometer = new Thermometer(this, outside);
		thermometer.temperature = temperature;
		thermometer.isOutside(outside);
		getThermometers().add(thermometer);
	}

	/**
	 * Likewise, getRainmeter keeps returning the first rain meter added, not this one.
	 */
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
	 * Weather conditions shared by Place and Forecast, each tied to its owning station.
	 */
	public static class Climate {
		@Expose
		public String weather_description;
		@Expose
		public int cloudcover;
		@Expose
		public int humidity;
		@Expose
		public double precipitation_mm;
		@Expose
		public int pressure;
		@Expose
		public double temperature_c;
		@Expose
		public double temperature_f;
		@Expose
		public int visibility;
		@Expose
		public int wind_degree;
		@Expose
		public String wind_direction;
		@Expose
		public int wind_speed_kmph;
		@Expose
		public int wind_speed_mph;
		@Expose
		public int wwo_weather_code;

		// Owning station; not serialized
		final transient WeatherStation station;

		public Climate(WeatherStation station) {
			this.station = station;
		}
	}

	public static class Place extends Climate {
		@Expose
		public String country;
		@Expose
		public double coordinates_lat;
		@Expose
		public double coordinates_lng;
		@Expose
		public String name;
		@Expose
		public int id;
		@Expose
		public int place_id;

		@Expose
		private ArrayList<Forecast> forecasts;
	
		public Place(WeatherStation weatherStation) {
			super(weatherStation);
		}

		/**
		 * Joins the name and the country with no space between them; for example, Utrecht and NL
		 * give "Utrecht(NL)".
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
	
		/**
		 * Same as getLocation, but the name is URI-decoded; the country is used as stored.
		 */
		public String getLocationDecoded() {
			return Uri.decode(this.name)  + "(" + this.country + ")";
		}
	}

	public static class Forecast extends Climate {
		@Expose
		public double temperature_max_c;
		@Expose
		public double temperature_max_f;
		@Expose
		public double temperature_min_c;
		@Expose
		public double temperature_min_f;
		@Expose
		public String datetime;
		@Expose
		public String time;
		@Expose
		public int weather_place_id;
	
		public Forecast(WeatherStation weatherStation) {
			super(weatherStation);
		}

		/**
		 * Parses the text before the first space of datetime as a date and names its weekday with
		 * Joda-Time in the default locale. A null datetime throws.
		 */
		public String getDay() {
			return new DateTime(this.datetime.split(" ")[0]).dayOfWeek().getAsText();
		}
	
		public String getDayShort() {
			return new DateTime(this.datetime.split(" ")[0]).dayOfWeek().getAsShortText();
		}

		public String getDateTime() {
			return this.datetime;
		}

		public String getTime() {
			return this.time;
		}
	}

	/**
	 * Common base for the four meter kinds; the back-reference is set once through the
	 * constructor.
	 */
	static class Meter {
		// Owning station; not serialized
		final transient WeatherStation station;

		Meter(WeatherStation station) {
			this.station = station;
		}

		@Expose
		public int id;

		@Expose
		public int local_id;
	
		@Expose
		public String name;
	}

	public static class Thermometer extends Meter {
		@Expose
		public Double humidity;
		@Expose
		public Double temperature;
		@Expose
		public String outside;
	
		public Thermometer(WeatherStation weatherStation, boolean outside) {
			super(weatherStation);
			this.isOutside(outside);
		}
	
		/**
		 * Any value other than "yes" in some letter case, including null, counts as indoors.
		 */
		public boolean isOutside() {
			return outside != null && outside.equalsIgnoreCase("yes") ? true : false;
		}

		/**
		 * Despite its getter-like name, this is the setter: it stores "yes" or "no".
		 */
		public void isOutside(boolean outside) {
			if(outside) {
				this.outside = "yes";
			} else {
				this.outside = "no";
			}
		}
	}

	public static class Windmeter extends Meter {
		@Expose
		public Double wind_chill;
		@Expose
		public Double wind_speed;
		@Expose
		public String wind_direction;
		@Expose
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
		@Expose
		public Double uv;
	
		public UVMeter(WeatherStation weatherStation) {
			super(weatherStation);
		}

		public Double getUVI() {
			return uv;
		}
	}

	public static class Rainmeter extends Meter {
		@Expose
		public Double rainfall;
	
		public Rainmeter(WeatherStation weatherStation) {
			super(weatherStation);
		}
	}
}
