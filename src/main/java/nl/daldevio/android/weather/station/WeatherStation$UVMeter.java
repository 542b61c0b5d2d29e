package nl.daldevio.android.weather.station;

public class WeatherStation$UVMeter extends WeatherStation$Meter {
	@com.google.a.a.a
	public Double uv;
	
	public WeatherStation$UVMeter(WeatherStation weatherStation) {
		super(weatherStation);
	}

	/**
	 * Returns the raw reading, which may be null.
	 */
	public Double getUVI() {
		return uv;
	}
}
