// Stand-in for Gson (the Gson object) under its obfuscated name; hands on to com.google.gson.
package com.google.a;

import com.google.gson.Gson;

public class k {

	private final Gson gson;

	k(Gson gson) {
		this.gson = gson;
	}

	/** toJson */
	public String a(Object value) {
		return gson.toJson(value);
	}

	/** fromJson */
	public <T> T a(x json, Class<T> type) {
		return gson.fromJson(json.element, type);
	}
}
