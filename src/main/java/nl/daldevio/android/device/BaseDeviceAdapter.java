package nl.daldevio.android.device;

import android.content.Context;
import android.util.Log;

import java.util.List;

import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.storage.devices.DeviceType;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

/**
 * Base device adapter.
 */
public class BaseDeviceAdapter extends ItemAdapter {
	/**
	 * Holds a reference rather than the device. It is resolved again on every rebuild and compared
	 * to each device by identity.
	 */
	private DeviceReference selectedReference = null;
	private List<Device> devices;
	private DeviceFilter filter;

	/**
	 * Constructs a new adapter.
	 *
	 * @param context
	 *            the context
	 */
	public BaseDeviceAdapter(Context context, List<Device> devices, DeviceFilter filter) {
		super(context);

		this.devices = devices;
		this.filter = filter;

		// rebuildRows dereferences the filter, so a null filter builds nothing here and a subclass
		// must build the rows itself.
		if (filter != null) {
			rebuild();
		}
	}


	public final void selectDevice(Device device) {
		Log.d("DeviceListA", "Set selected device to " + device);
		this.selectedReference = device == null ? null : new DeviceReference(device);
		rebuild();
	}


	public final void setDevices(List<Device> devices) {
		this.devices = devices;
		rebuild();
	}


	public final List<Device> getDevices() {
		return this.devices;
	}


	public final void refresh() {
		rebuild();
	}


	private void rebuild() {
		rebuildRows(devices);
	}


	protected void rebuildRows(List<Device> devices) {
		// Clear current list
		clearItems();

		if(devices != null) {
			DeviceType last = null, current = null;
			final Device selected = DeviceReferenceHelper.getDevice(selectedReference);
			for(Device device : devices) {
				// Do not add any device that is rejected by the filter unless the filter includes unmatched devices
				if(!filter.accepts(device)) {
					device.getType();
					if(!filter.includesUnmatched()) {
						// Filtered out
						continue;
					}
				}

				// Retrieve the device category to check if we need to place a title item
				current = DeviceType.fromKind(device.getType());
				// A title is added whenever the type differs from the previous listed device, so
				// devices of one type must be adjacent to share a title.
				if(filter.isGrouped() && current != last) {
					ListRow categoryTitle = null;

					// A summary title needs at least one non-favorite device of that category in
					// the full list, filtered devices included.
					if(filter.hasSummaryRow() && containsRemoveableDevices(this.devices, current)) {
						categoryTitle = new CategoryTitleItem(current,
								getCategoryTitle(current), filter.isCollapsed(current), filter.getClickListener());
					} else {
						categoryTitle = new DeviceReferenceItem(current, getCategoryTitle(current));
					}

					addItem(categoryTitle);
					last = current;
				}

				if(filter.accepts(device)) {
					addItem(filter.createRow(device, device == selected));
				}
			}
		}
	}


	/**
	 * Checks if the collection of devices contain any removeable devices for the specified type.
	 *
	 * @param devices
	 *            the list of devices to check
	 * @param category
	 *            the category of the devices
	 * @return true if a removeable device was found, false otherwise
	 */
	private boolean containsRemoveableDevices(List<Device> devices, DeviceType category) {
		if(devices != null) {
			for(Device device : devices) {
				if(DeviceType.fromKind(device.getType()) == category && !device.isFavorite()) {
					return true;
				}
			}
		}

		return false;
	}


	protected String getCategoryTitle(DeviceType category) {
		// Determine the title for the specified category
		String title = null;
		// A null category throws NullPointerException from the switch.
		switch(category) {
		case Energymeter:
			title = getContext().getString(R.string.cat_energy_meters);
			break;
		case Thermometer:
			title = getContext().getString(R.string.cat_thermometers);
			break;
		case EnergyLink:
			// These two names are used as written, without a string resource.
			title = "EnergyLink";
			break;
		case HeatLink:
			title = "HeatLink";
			break;
		case Weather:
			title = getContext().getString(R.string.cat_weather);
			break;
		case Sensor:
			title = getContext().getString(R.string.cat_awareness);
			break;
		case Scene:
			title = getContext().getString(R.string.cat_scenes);
			break;
		case Switch:
			title = getContext().getString(R.string.cat_switches_dimmers);
			break;
		case Somfy:
			title = getContext().getString(R.string.cat_somfy);
			break;
		case Camera:
			title = getContext().getString(R.string.cat_cameras);
			break;
		default:
			// An unlisted category gets a readable fallback instead of null.
			title = "Unknown category [" + category.toString() + "]";
			break;
		}

		return title;
	}
}
