package nl.daldevio.android.graph;

/**
 * States of loading graph data
 */
public enum GraphLoadState {
	
	/**
	 * Waiting for data to be received
	 */
	Queued,
	
	/**
	 * Data was loaded, graph is available
	 */
	Available,
	
	/**
	 * There is no graph data available
	 */
	Unavailable

}
