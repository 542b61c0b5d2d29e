/*
 * Holds the list of favorite station ids that is saved and loaded with Gson.
 */
package nl.daldevio.android.weather.favorite;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Favorites {
	@Expose
	private ArrayList<Integer> ids;
	
	public Favorites() {
		ids = new ArrayList<Integer>();
	}
	
	/**
	 * Duplicate ids are not checked, so the same id can be added twice.
	 */
	public void addId(int stationid) {
		ids.add(stationid);
	}
	
	public ArrayList<Integer> getIds() {
		return ids;
	}
}
