package nl.daldevio.android.weather.map;

/**
 * This class tells the map what coordinates and zoom factor to use as a default.
 * Zoomed in on the Netherlands.
 */
public final class MapDefaults {
	/** The latitude. */
	private double latitude = 51.90996;
	
	/** The longitude. */
	private double longitude = 5.35391;
	
	/** The zoom. */
	private float zoom = 8;
	
	/**
	 * Gets the latitude.
	 *
	 * @return the latitude
	 */
	public double getLatitude() {
		// The values are fixed and there are no setters, so every instance gives the same position
		// and zoom.
		return latitude;
	}
	
	/**
	 * Gets the longitude.
	 *
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}
	
	/**
	 * Gets the zoom.
	 *
	 * @return the zoom
	 */
	public float getZoom() {
		return zoom;
	}
}
