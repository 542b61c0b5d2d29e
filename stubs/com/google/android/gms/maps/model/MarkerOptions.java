// Stand-in for the maps library's marker options.
package com.google.android.gms.maps.model;

/**
 * Chained setters fill the fields that a Marker copies when it is made.
 */
public final class MarkerOptions {

	LatLng position;
	BitmapDescriptor icon;
	boolean visible = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public boolean isVisible() {
		return visible;
	}
}
