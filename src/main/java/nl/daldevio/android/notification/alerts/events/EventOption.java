/*
 * Describes one selectable alert type: a title and subtitle for display, the event type reached
 * through each Direction, the threshold values the user can pick, and a priority.
 * EventWithValueProvider uses that priority as the default value id. Lookups run both ways between
 * Direction and event type.
 */
package nl.daldevio.android.notification.alerts.events;

import java.util.List;
import java.util.Map;

import nl.daldevio.model.EventType;

public final class EventOption {
	private String title;
	private String subtitle;
	private Map<Direction, EventType> devicesByDirection;
	private List<SelectableValue> items;
	private int priority;

	public EventOption(String title, String subtitle, Map<Direction, EventType> devicesByDirection, List<SelectableValue> items, int priority) {
		this.title = title;
		this.subtitle = subtitle;
		this.devicesByDirection = devicesByDirection;
		this.items = items;
		this.priority = priority;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final EventType getMapped(Direction direction) {
		return devicesByDirection.get(direction);
	}
	
	public final List<SelectableValue> getItems() {
		return items;
	}

	public final int getPriority() {
		return priority;
	}

	/**
	 * Reverse lookup that compares event types by reference. Returns null when the event type
	 * belongs to no direction of this option.
	 */
	public final Direction getDirection(EventType device) {
		for (Map.Entry<Direction, EventType> e : devicesByDirection.entrySet()) {
			if (e.getValue() == device)
				return e.getKey();
		}
		
		return null;
	}
	
	public final boolean containsDevice(EventType device) {
		return devicesByDirection.values().contains(device);
	}

	@Override
	public final String toString() {
		return title + " " + devicesByDirection.values();
	}
}
