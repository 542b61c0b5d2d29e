package nl.daldevio.android.weather.map;

import com.google.gson.annotations.Expose;

/**
 * One entry of the featured dialog. Negative ids are CuratedListId values, others the id of a
 * curated list at the weather service.
 */
public class CuratedListItem {
	@Expose
	int id;
	@Expose
	String name;

	public CuratedListItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
