package nl.daldevio.android.weather.station;

/**
 * The rainfall value is boxed and may be null; getRainfall passes that on.
 */
public class WeatherStation$Rainmeter extends WeatherStation$Meter {
	@com.google.a.a.a
	public Double rainfall;
	
	public WeatherStation$Rainmeter(WeatherStation weatherStation) {
		super(weatherStation);
	}
}
