package nl.daldevio.android.device;

import java.util.List;

import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;

/**
 * List adapter that lists all devices by category in draggable rows.
 */
final class CategorizedDeviceAdapter extends BaseDeviceAdapter {
	final DeviceEditListFragment fragment;

	/**
	 * Instantiates a new categorized device adapter.
	 *
	 * @param fragment
	 *            the fragment
	 */
	public CategorizedDeviceAdapter(DeviceEditListFragment fragment) {
		// The null filter stops the base constructor from rebuilding. Rows are built below, once
		// this.fragment is set, because every row takes the fragment.
		super(fragment.getActivity(), fragment.getApp().getDeviceList().getDevices(), null);
		this.fragment = fragment;

		// Show the initial list of devices
		rebuildRows(getDevices());
	}


	@Override
	public final void rebuildRows(List<Device> devices) {
		clearItems();
		if(devices != null) {
			// previous is the category of the device before this one; last is the category of the
			// latest title.
			DeviceType previous = null, last = null, current = null, next = null;
			for(int i = 0; i < devices.size(); i ++) {
				final Device device = devices.get(i);
				current = DeviceType.fromKind(device.getType());

				// Add category item
				if(current != last) {
					final DeviceReferenceItem categoryTitle = new DeviceReferenceItem(current, getCategoryTitle(current));
					addItem(categoryTitle);
					last = current;
				}

				// Get the category of the next device
				if(i + 1 < devices.size())
					next = DeviceType.fromKind(devices.get(i + 1).getType());
				else
					next = null;

				// A device that is alone in its category can't be dragged
				final boolean hideDragHandle = previous != last && next != last;
				// Example: types [Switch, Scene, Scene] give a hidden handle for Switch and
				// visible handles for both Scene rows. A title is added whenever the type changes,
				// so devices of one type must be adjacent to share one title.
				addItem(new DraggableDeviceRow(fragment, device, fragment, hideDragHandle));
				previous = last;
			}
		}
	}
}
