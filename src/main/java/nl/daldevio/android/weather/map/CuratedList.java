/*
 * Ordered collection of curated entries; Gson fills only the exposed list, and getNames yields
 * dialog labels index-aligned with that list.
 */
package nl.daldevio.android.weather.map;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CuratedList {
	@Expose
	ArrayList<CuratedListItem> list = new ArrayList<CuratedListItem>();

	public void addItem(CuratedListItem item) {
		getList().add(item);
	}

	public void addItems(CuratedList list) {
		for (CuratedListItem item : list.getList()) {
			addItem(item);
		}
	}

	public ArrayList<CuratedListItem> getList() {
		return list;
	}

	public String[] getNames() {
		String[] names;
		if (list != null && !list.isEmpty()) {
			names = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				names[i] = list.get(i).getName();
			}
		} else {
			// A null or empty list still yields one placeholder label, so the label count can
			// differ from the list size.
			names = new String[] { "Loading..." };
		}
		return names;
	}

}
