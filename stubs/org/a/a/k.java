// Stand-in for the obfuscated date library's time-zone class; hands on to Joda-Time's DateTimeZone.
package org.a.a;

import org.joda.time.DateTimeZone;

public class k {

	/** UTC */
	public static final k a = new k(DateTimeZone.UTC);

	final DateTimeZone zone;

	private k(DateTimeZone zone) {
		this.zone = zone;
	}

	/** the default zone */
	public static k a() {
		return new k(DateTimeZone.getDefault());
	}

	/** convertUTCToLocal */
	public long d(long utcMillis) {
		return zone.convertUTCToLocal(utcMillis);
	}
}
