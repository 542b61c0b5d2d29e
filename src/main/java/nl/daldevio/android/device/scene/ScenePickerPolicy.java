/*
 * Filter for the scene device picker. It accepts only switch, dimmer and Somfy devices, shown flat
 * without grouping or unmatched entries, with a summary row and no click listener. Each accepted
 * device becomes a plain DeviceRow.
 */
package nl.daldevio.android.device.scene;

import android.view.View;

import nl.daldevio.android.device.DeviceFilter;
import nl.daldevio.android.device.DeviceRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;

final class ScenePickerPolicy implements DeviceFilter {
	final SceneDevicePickerPreference preference;

	private ScenePickerPolicy(SceneDevicePickerPreference preference) {
		this.preference = preference;
	}

	/**
	 * The extra byte is ignored; this is the only constructor reachable outside the class.
	 */
	ScenePickerPolicy(SceneDevicePickerPreference preference, byte trash) {
		this(preference);
	}

	@Override
	public final boolean isCollapsed(DeviceType type) {
		// Collapses no category type, while hasSummaryRow reports that summary rows apply.
		return false;
	}

	@Override
	public final boolean hasSummaryRow() {
		return true;
	}

	@Override
	public final View.OnClickListener getClickListener() {
		// No click listener is given to the rows.
		return null;
	}
	
	@Override
	public final boolean includesUnmatched() {
		return false;
	}

	@Override
	public final boolean isGrouped() {
		return false;
	}

	// Only switches, dimmers and Somfy blinds can be added to a scene
	@Override
	public final boolean accepts(Device device) {
		// Every other type, Scene included, falls to default and is rejected.
		switch( device.getType() ) {
		case Switch:
		case Dimmer:
		case Somfy:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final ListRow createRow(Device device, boolean showGraph) {
		return new DeviceRow(device);
	}
}
