package nl.daldevio.android.notification.alerts.events;

/** One threshold the user can pick: its label, the item id sent as trigger and its value in real units. */
public final class SelectableValue {
	private final String label;
	private final int id;
	private final double value;

	public SelectableValue(String label, int id, double value) {
		this.label = label;
		this.id = id;
		this.value = value;
	}

	public final String getLabel() {
		return label;
	}

	public final int getId() {
		return id;
	}

	public final double getValue() {
		return value;
	}
}
