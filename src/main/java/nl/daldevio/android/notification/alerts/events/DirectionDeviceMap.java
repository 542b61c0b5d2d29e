/*
 * A map that pairs each Direction with its event type. Both entries are filled when it is
 * constructed, and it keeps the provider that owns it.
 */
package nl.daldevio.android.notification.alerts.events;

import java.util.HashMap;

import nl.daldevio.model.EventType;

/**
 * The owner field holds the provider passed to the constructor.
 */
public final class DirectionDeviceMap extends HashMap<Direction, EventType> {
	final EventWithValueProvider owner;
	
	public DirectionDeviceMap(EventWithValueProvider owner, EventType above, EventType below) {
		this.owner = owner;
		put(Direction.Above, above);
		put(Direction.Below, below);
	}
}
