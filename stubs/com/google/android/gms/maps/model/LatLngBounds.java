// Stand-in for the maps library's LatLngBounds and its builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

	public final LatLng southwest, northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder {
		private double south = 90, west = 180, north = -90, east = -180;

		public Builder include(LatLng point) {
			south = Math.min(south, point.b);
			north = Math.max(north, point.b);
			west = Math.min(west, point.c);
			east = Math.max(east, point.c);
			return this;
		}

		/** build */
		public LatLngBounds a() {
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
