package nl.daldevio.android.weather.station;

/**
 * Package-private base for the four meter types; each keeps its owning station.
 */
class WeatherStation$Meter {
	// Owning station; not serialized
	final transient WeatherStation station;

	WeatherStation$Meter(WeatherStation station) {
		this.station = station;
	}

	@com.google.a.a.a
	public int id;

	@com.google.a.a.a
	public int local_id;
	
	@com.google.a.a.a
	public String name;
}
