// Stand-in for the maps library's marker: what the options held when it was added.
package com.google.android.gms.maps.model;

public final class Marker {

	private final String id;
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final boolean visible;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.position = options.position;
		this.icon = options.icon;
		this.visible = options.visible;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isVisible() {
		return visible;
	}
}
