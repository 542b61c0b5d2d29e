/*
 * Two threshold sides; EventOption maps each one to an event type.
 */
package nl.daldevio.android.notification.alerts.events;

public enum Direction {
	Above,
	Below
}
