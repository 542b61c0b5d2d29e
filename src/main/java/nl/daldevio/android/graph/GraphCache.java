package nl.daldevio.android.graph;

import java.util.HashMap;
import java.util.Map;

import nl.daldevio.android.task.device.request.ConfigTask;

/**
 * Provides container for graph data, options and configuration
 */
public final class GraphCache {

	/**
	 * The fragment owning the cache
	 */
	final AbstractGraphFragment fragment;
	
	/**
	 * Availability of the graph for any of the intervals as key.
	 */
	public Map<String, GraphLoadState> availability; 

	/**
	 * Data present in any of the intervals as key.
	 */
	public Map<String, String> data;
	
	/**
	 * Graph statistics; initially null
	 */
	public ConfigTask stats;
	
	/**
	 * Identifier of the current graph; initially null
	 */
	public String currentGraph;

	/**
	 * Creates a new graph cache.
	 */
	public GraphCache(AbstractGraphFragment fragment) {
		this.fragment = fragment;
		// Both maps are keyed by interval. An interval missing from availability yields null,
		// which the pager treats as not available.
		this.availability = new HashMap<String, GraphLoadState>();
		this.data = new HashMap<String, String>();
		// stats and currentGraph stay null until assigned, so readers must allow for null.
		this.stats = null;
		this.currentGraph = null;
	}
}
