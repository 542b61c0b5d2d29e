/*
 * Carries a place's names, country code and coordinates. Gson reads and writes the fields marked
 * @Expose when it is set to require that annotation.
 */
package nl.daldevio.android.weather.map;

import com.google.gson.annotations.Expose;

/**
 * A place found by the geo search, or the station's own location: names, country code and
 * coordinates.
 */
public class GeoLoc {
	@Expose
	private String asciiName;
	@Expose
	private String name;
	@Expose
	private String countryCode;
	@Expose
	private double lat;
	@Expose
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

	/**
	 * The Double is unboxed into the primitive field, so it must not be null.
	 */
	public void setLat(Double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	/**
	 * Like setLat, the argument must not be null.
	 */
	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setLatLng(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public String toString() {
		// For example, name "Utrecht", code "NL" and coordinates 52.1 and 5.1 give "Utrecht (NL)
		// 52.1,5.1"; a missing name or code prints as null.
		return asciiName + " (" + countryCode + ") " + lat + "," + lng;
	}
}
