/*
 * Selects which base bitmap and label MarkerIcons uses for a marker.
 */
package nl.daldevio.android.weather.map;

public enum MarkerType {
	Cluster,
	Pin
}
