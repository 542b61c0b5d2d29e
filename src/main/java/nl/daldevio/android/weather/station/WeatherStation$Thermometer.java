package nl.daldevio.android.weather.station;

public class WeatherStation$Thermometer extends WeatherStation$Meter {
	@com.google.a.a.a
	public Double humidity;
	@com.google.a.a.a
	public Double temperature;
	@com.google.a.a.a
	public String outside;
	
	public WeatherStation$Thermometer(WeatherStation weatherStation, boolean outside) {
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
