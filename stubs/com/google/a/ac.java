// Stand-in for Gson's JsonParser under its obfuscated name; hands on to com.google.gson.
package com.google.a;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class ac {

	/** parse; malformed text throws the unchecked com.google.a.d.h */
	public static x a(String json) {
		try {
			return x.of(JsonParser.parseString(json));
		} catch (JsonParseException e) {
			throw new com.google.a.d.h(e);
		}
	}
}
