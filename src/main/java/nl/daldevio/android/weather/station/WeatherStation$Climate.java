package nl.daldevio.android.weather.station;

/**
 * Common weather fields for Place and Forecast. Celsius and Fahrenheit, and km/h and mph, are kept
 * side by side as separate fields.
 */
public class WeatherStation$Climate {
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

	public WeatherStation$Climate(WeatherStation station) {
		this.station = station;
	}
}
