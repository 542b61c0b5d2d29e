/*
 * Mutable holder for one listed device's id, type, name and target, filled field by field by
 * DeviceListResponse; the id is Integer.MIN_VALUE when the reply had none.
 */
package nl.daldevio.model;

public final class Device implements nl.daldevio.rule.NamedEntry
{
	private int id;
	public final void setId(int id) { this.id = id; }
	public final int getId() { return id; }

	private String type;
	public final void setType(String type) { this.type = type; }
	public final String getType() { return type; }

	private String name;
	public final void setName(String name) { this.name = name; }
	public final String getName() { return name; }

	private String target;
	public final void setTarget(String target) { this.target = target; }
	public final String getTarget() { return target; }
}
