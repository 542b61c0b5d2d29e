// Stand-in for Gson's JsonObject under its obfuscated name; hands on to com.google.gson.
package com.google.a;

import com.google.gson.JsonElement;

public class aa extends x {

	aa(JsonElement element) {
		super(element);
	}

	/** get */
	public x a(String member) {
		return of(element.getAsJsonObject().get(member));
	}
}
