package nl.daldevio.android.device;

import android.view.View;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;

/**
 * Decides which devices are listed and how their rows are built.
 */
public interface DeviceFilter {
	/**
	 * Determine if this device should be added to the list.
	 *
	 * @param device
	 *            the device to filter
	 * @return <code>true</code> to add, <code>false</code> otherwise
	 */
	boolean accepts(Device device);


	/**
	 * Adds a row for the device
	 *
	 * @param device
	 *            the device to add
	 * @param selected
	 *            true to mark the row as selected
	 * @return the created list row
	 */
	ListRow createRow(Device device, boolean selected);


	/**
	 * Whether to display a divider between the different device categories
	 *
	 * @return <code>true</code> to display, <code>false</code> otherwise
	 */
	boolean isGrouped();


	/**
	 * Check if the category is collapsed.
	 *
	 * @param category
	 *            the category to check
	 *
	 * @return <code>true</code> if the category is collapsed, <code>false</code> otherwise
	 */
	boolean isCollapsed(DeviceType category);


	/**
	 * Whether to add a summary row for a category.
	 *
	 * @return <code>true</code> to add, <code>false</code> otherwise
	 */
	boolean hasSummaryRow();


	/**
	 * Whether devices that are not accepted by the filter still count for the category titles.
	 *
	 * @return <code>true</code> to include them, <code>false</code> otherwise
	 */
	boolean includesUnmatched();


	/**
	 * Get the click listener for the list.
	 *
	 * @return the click listener
	 */
	View.OnClickListener getClickListener();
}
