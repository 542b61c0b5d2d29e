package nl.daldevio.android.weather.station;

import org.a.a.c_2;

public class WeatherStation$Forecast extends WeatherStation$Climate {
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
	
	public WeatherStation$Forecast(WeatherStation weatherStation) {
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
