package nl.daldevio.android.weather.map;

/**
 * A place found by the geo search, or the station's own location: names, country code and
 * coordinates.
 */
public class GeoLoc {
	@com.google.a.a.a
	private String asciiName;
	@com.google.a.a.a
	private String name;
	@com.google.a.a.a
	private String countryCode;
	@com.google.a.a.a
	private double lat;
	@com.google.a.a.a
	private double lng;

	public String getAsciiName() {
		return asciiName;
	}

	public void setAsciiName(String asciiName) {
		this.asciiName = asciiName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setLatLng(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public String toString() {
		return asciiName + " (" + countryCode + ") " + lat + "," + lng;
	}
}
