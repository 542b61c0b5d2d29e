/*
 * Builds the device list shown to the user by merging the live devices held by DaldeVioApplication
 * with the favorite flags and order kept in the devices database. One manager is created on the
 * first getInstance call. getDevices builds the list lazily and caches it until invalidate, which
 * updateDevices calls after saving a new order. Every DAO use opens and closes the database inside
 * a block synchronized on the DAO, and rows are keyed by the serial parsed from the application's
 * hardware version label.
 */
package nl.daldevio.android.storage.devices;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceProvider;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device2.Device;

/**
 * Devices list manager
 */
public final class DeviceListManager {

	private static DeviceListManager instance = null;
	private DaldeVioApplication app = null;
	private List<Device> cachedDevices = null;

	private DeviceDao dao;
	

	private DeviceListManager(Context context) {
		this.app = DaldeVioApplication.getInstance();
		this.dao = new DeviceDao(context);
	}

	public static DeviceListManager getInstance(Application application) {
		if (instance == null) instance = new DeviceListManager(application);
		return instance;
	}

	private long getHwSerial() {
		long hwSerial = 0L;
		try {
			// A missing reading or a non-numeric label leaves 0, so devices are then stored under
			// serial 0.
			hwSerial = Long.parseLong(this.app.getHwVersion().getLabel());
		} catch (Exception e) {
		}
		return hwSerial;
	}

	public List<Device> getDevices() {
		// A second pass runs only after new devices were saved, so that they come back in stored
		// order.
		while (cachedDevices == null) {
			Log.d("DeviceList", "Device list is empty/null. Generating new device list.");
			List<Device> result = new ArrayList<Device>();
			List<Device> unsavedDevices = new ArrayList<Device>();
			if(this.app.getDevices() != null) unsavedDevices.addAll(this.app.getDevices());
			List<StoredDevice> storedDevices = loadStoredDevices();
			
			// Read in all saved devices
			if (storedDevices.size() == 0) {
				Log.d("DeviceList", "Stored list contains no devices, migrating " + unsavedDevices.size() + " devices to local storage.");
				// Save all unsaved data to disk
				saveDevices(unsavedDevices, 0);

				storedDevices = loadStoredDevices();
			}

			Iterator<StoredDevice> it = storedDevices.iterator();
			while (it.hasNext()) {
				StoredDevice sd = it.next();
				// indexOf compares the stored row with each live device through equals. The result
				// follows stored order: category code, then sort_order.
				int index = unsavedDevices.indexOf(sd);
				if (index != -1) {
					Device unsaved = unsavedDevices.get(index);
					unsaved.setFavorite(sd.isFavorite());
					result.add(unsaved);
					it.remove();
					unsavedDevices.remove(index);
				} else {
					// Stored rows with no matching live device are removed from the database.
					synchronized (dao) {
						this.dao.open();
						this.dao.deleteDevice(getHwSerial(), sd);
						this.dao.close();
					}
					it.remove();
				}
			}

			if (unsavedDevices.size() > 0) {
				Log.d("DeviceList", "New devices: " + unsavedDevices);
				// Save all unsaved data to disk
				saveDevices(unsavedDevices, 999);
				// Reset the list
				invalidate();
			} else {
				Log.d("DeviceList", "Finished generating device list.");
				this.cachedDevices = result;
				break;
			}
		}
		return this.cachedDevices;
	}

	public void invalidate() {
		Log.w("DeviceList", "Invalidating device list (setting to null)..");
		this.cachedDevices = null;
	}

	private void saveDevices(List<Device> unsavedDevices, int sortOrder) {
		long hwId = getHwSerial();
		synchronized (dao) {
			dao.open();
			for (Device device : unsavedDevices) {
				dao.saveDevice(hwId, new StoredDevice(device, sortOrder));
				sortOrder++;
			}
			dao.close();
		}
	}

	private List<StoredDevice> loadStoredDevices() {
		List<StoredDevice> devices;
		synchronized (dao) {
			try {
				dao.open();
				devices = dao.loadDevices(getHwSerial());
			} finally {
				dao.close();
			}
		}
		return devices;
	}
	
	public void addDevice(Device device) {
		synchronized (dao) {
			dao.open();
			// MIN_VALUE makes saveDevice omit sort_order, so a new row gets NULL and an existing
			// row keeps its order.
			dao.saveDevice(getHwSerial(), new StoredDevice(device, Integer.MIN_VALUE));
			dao.close();
	
		}
	}

	public void updateDevices(List<ListRow> rows) {
		Log.d("DeviceList", "Updating device list (" + rows.size() + " items)");
		try {
			synchronized (dao) {
				dao.open();
				for (int i = 0; i < rows.size(); i++) {
					ListRow row = rows.get(i);
					if (row instanceof DeviceProvider) {
						// i counts every row, not only devices, so rows header, A, B give A order
						// 1 and B order 2.
						dao.saveDevice(getHwSerial(), new StoredDevice(((DeviceProvider) row).getDevice(), i));
					}
				}
				dao.close();
			}
			Log.d("DeviceList", "Finished updating device list (" + rows.size() + " items)");
			invalidate();
		} catch (SQLiteException e) {
			Log.w("DeviceList", "Failed to update database: " + e);
		}
	}

}
