// Stand-in for the maps library's LatLng; latitude and longitude under both field names the code reads.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude, longitude;
	/** latitude, longitude */
	public final double b, c;

	public LatLng(double latitude, double longitude) {
		this.latitude = this.b = latitude;
		this.longitude = this.c = longitude;
	}
}
