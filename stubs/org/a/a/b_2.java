// Stand-in for the obfuscated date library's midnight class; hands on to Joda-Time's DateMidnight.
package org.a.a;

import org.joda.time.DateMidnight;

@SuppressWarnings("deprecation")
public class b_2 {

	private final DateMidnight day;

	/** today at midnight */
	public b_2() {
		this(new DateMidnight());
	}

	/** the midnight of an instant such as a Date */
	public b_2(Object instant) {
		this(new DateMidnight(instant));
	}

	/** today at midnight in a zone */
	public b_2(k zone) {
		this(new DateMidnight(zone.zone));
	}

	private b_2(DateMidnight day) {
		this.day = day;
	}

	/** plusDays(1) */
	public b_2 a() {
		return new b_2(day.plusDays(1));
	}

	/** isBefore */
	public boolean a(b_2 other) {
		return day.isBefore(other.day);
	}

	/** the midnight of the given millis: withMillis */
	public b_2 a_(long millis) {
		return new b_2(day.withMillis(millis));
	}

	/** minusMonths(1) */
	public b_2 b() {
		return new b_2(day.minusMonths(1));
	}

	/** isAfter */
	public boolean b(b_2 other) {
		return day.isAfter(other.day);
	}

	/** isEqual */
	public boolean c(b_2 other) {
		return day.isEqual(other.day);
	}

	/** minusWeeks(1) */
	public b_2 c_() {
		return new b_2(day.minusWeeks(1));
	}

	/** minusDays(1) */
	public b_2 d_() {
		return new b_2(day.minusDays(1));
	}

	/** the first day of the month */
	public b_2 e_() {
		return new b_2(day.withDayOfMonth(1));
	}

	/** the first day of the week (Monday) */
	public b_2 f() {
		return new b_2(day.withDayOfWeek(1));
	}

	/** getMillis */
	public long h_() {
		return day.getMillis();
	}

	/** getMillis */
	public long i() {
		return day.getMillis();
	}

	/** isBeforeNow */
	public boolean k() {
		return day.isBeforeNow();
	}
}
