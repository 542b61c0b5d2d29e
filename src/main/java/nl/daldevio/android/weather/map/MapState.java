package nl.daldevio.android.weather.map;

/**
 * The Class MapState.
 */
public final class MapState {
	
	/** The show all. */
	private boolean showAll = false;
	
	/** The map defaults. */
	private MapDefaults mapDefaults = null;
	
	/** The mapclustering. */
	private boolean mapclustering = false;
	
	/** The layer. */
	private MapLayer layer = MapLayer.None;
	/**
	 * Callers set this once the state is configured. There is no way to clear it.
	 */
	private boolean ready = false;
	/**
	 * Starts true and enableMarkers only sets true, so markers are always shown.
	 */
	private boolean showMarkers = true;

	/**
	 * Instantiates a new map state with clustering enabled.
	 * 
	 * @param showAll
	 *            true if showing all sharing markers is needed.
	 */
	public MapState(boolean showAll) {
		this.showAll = showAll;
		enableClustering();
	}

	/**
	 * Clustering off, layer None and showAll false until set.
	 */
	public MapState() {
	}

	/**
	 * Sets the show all.
	 * 
	 * @param showAll
	 *            the new show all
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	/**
	 * Checks if is show all.
	 * 
	 * @return true, if is show all
	 */
	public boolean isShowAll() {
		return showAll;
	}

	/**
	 * Gets the map position.
	 * 
	 * @return the map position
	 */
	public MapDefaults getMapPosition() {
		return mapDefaults;
	}

	/**
	 * Sets the map position.
	 * 
	 * @param mapPosition
	 *            the new map position
	 */
	public void setMapPosition(MapDefaults mapPosition) {
		this.mapDefaults = mapPosition;
	}
	
	/**
	 * Enables clustering of markers.
	 */
	public void enableClustering(){
		this.mapclustering = true;
	}
	
	/**
	 * Whether clustering is enabled.
	 */
	public boolean isClustering(){
		return this.mapclustering;
	}

	/**
	 * Sets the layer.
	 * 
	 * @param layer
	 *            the new layer
	 */
	public void setLayer(MapLayer layer) {
		this.layer = layer;
	}
	
	/**
	 * Marks this state as ready.
	 */
	public void setReady(){
		ready = true;
	}
	
	
	public boolean isReady(){
		return ready;
	}

	/**
	 * Gets the layer.
	 * 
	 * @return the layer
	 */
	public MapLayer getLayer() {
		return layer;
	}
	
	public void enableMarkers(){
		showMarkers = true;
	}
	
	public boolean isShowingMarkers(){
		return showMarkers;
	}
}
