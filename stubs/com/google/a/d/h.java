// Stand-in for Gson's malformed-JSON exception under its obfuscated name (unchecked).
package com.google.a.d;

public class h extends RuntimeException {

	public h(Throwable cause) {
		super(cause);
	}
}
