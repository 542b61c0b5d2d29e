/*
 * Buckets that a log entry's day falls into, used to group sensor history under headings.
 */
package nl.daldevio.android.device.sensor;

public enum DatePeriod {
	Today,
	Yesterday,
	ThisWeek,
	LastWeek,
	Earlier
}
