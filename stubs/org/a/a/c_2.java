// Stand-in for the obfuscated date library's date-time class; hands on to Joda-Time's DateTime.
package org.a.a;

import java.util.Date;
import org.joda.time.DateTime;

public class c_2 {

	private final DateTime time;

	/** now */
	public c_2() {
		this(new DateTime());
	}

	/** parsed from an ISO text such as "2024-03-05" */
	public c_2(Object instant) {
		this(new DateTime(instant));
	}

	private c_2(DateTime time) {
		this.time = time;
	}

	/** minusDays */
	public c_2 a(int days) {
		return new c_2(time.minusDays(days));
	}

	/** toDate */
	public Date j() {
		return time.toDate();
	}

	/** monthOfYear */
	public Property b() {
		return new Property(time.monthOfYear());
	}

	/** dayOfMonth */
	public Property c() {
		return new Property(time.dayOfMonth());
	}

	/** dayOfWeek */
	public Property d() {
		return new Property(time.dayOfWeek());
	}

	/** One field of a date-time. */
	public static final class Property {

		private final DateTime.Property property;

		Property(DateTime.Property property) {
			this.property = property;
		}

		/** get */
		public int d() {
			return property.get();
		}

		/** getAsText */
		public String e() {
			return property.getAsText();
		}

		/** getAsShortText */
		public String f() {
			return property.getAsShortText();
		}
	}
}
