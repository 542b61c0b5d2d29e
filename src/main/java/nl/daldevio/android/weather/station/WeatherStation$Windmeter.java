package nl.daldevio.android.weather.station;

/**
 * WeatherStation only reads wind_speed. The other readings are boxed or strings and may be null.
 */
public class WeatherStation$Windmeter extends WeatherStation$Meter {
	@com.google.a.a.a
	public Double wind_chill;
	@com.google.a.a.a
	public Double wind_speed;
	@com.google.a.a.a
	public String wind_direction;
	@com.google.a.a.a
	public Double wind_gust;
	
	public WeatherStation$Windmeter(WeatherStation weatherStation) {
		super(weatherStation);
	}

	public Double getWindspeed() {
		return wind_speed;
	}
	
	public String getWind_direction() {
		return wind_direction;
	}
}
