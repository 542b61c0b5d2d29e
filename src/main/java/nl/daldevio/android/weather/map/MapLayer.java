package nl.daldevio.android.weather.map;

/**
 * The different kind of layers that can be used on the map.
 * 
 */
public enum MapLayer {
	/**
	 * None is the default layer of a new MapState.
	 */
	Temperature, Wind, Rain, UV, Places, None;
}
