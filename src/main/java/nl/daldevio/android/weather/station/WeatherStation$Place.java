package nl.daldevio.android.weather.station;

import android.net.Uri;

import java.util.ArrayList;

public class WeatherStation$Place extends WeatherStation$Climate {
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
	private ArrayList<WeatherStation$Forecast> forecasts;
	
	public WeatherStation$Place(WeatherStation weatherStation) {
		super(weatherStation);
	}

	/**
	 * Uses name raw, with no space before the bracket: name "Paris" and country "FR" give
	 * "Paris(FR)".
	 */
	public String getLocation() {
		return this.name  + "(" + this.country + ")";
	}

	public void setForecasts(ArrayList<WeatherStation$Forecast> forecasts) {
		this.forecasts = forecasts;
	}

	public ArrayList<WeatherStation$Forecast> getForecasts() {
		return this.forecasts;
	}

	public String getNameDecode() {
		return Uri.decode(this.name);
	}
	
	public String getLocationDecoded() {
		return Uri.decode(this.name)  + "(" + this.country + ")";
	}
}
