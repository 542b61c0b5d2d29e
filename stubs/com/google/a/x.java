// Stand-in for Gson's JsonElement under its obfuscated name; hands on to com.google.gson.
package com.google.a;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;

public class x {

	final JsonElement element;

	x(JsonElement element) {
		this.element = element;
	}

	static x of(JsonElement element) {
		return element == null ? null : element.isJsonObject() ? new aa(element) : new x(element);
	}

	/** getAsJsonObject */
	public aa k() {
		return new aa(element.getAsJsonObject());
	}

	/** getAsJsonArray, as a list of elements */
	public List<x> l() {
		List<x> list = new ArrayList<x>();
		for (JsonElement item : element.getAsJsonArray()) list.add(of(item));
		return list;
	}
}
