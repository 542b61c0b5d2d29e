package nl.daldevio.android.storage.devices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for devices.
 */
public final class DeviceDao {

	// Database fields
	private SQLiteDatabase database;

	private DeviceDbHelper dbHelper;

	// Database columns
	private final String[] columns = { DeviceSchema.COLUMN_HW_SERIAL, DeviceSchema.COLUMN_TYPE, DeviceSchema.COLUMN_CAT, DeviceSchema.COLUMN_DEVICE_ID, DeviceSchema.COLUMN_FAVORITE, DeviceSchema.COLUMN_ORDER };


	public DeviceDao(Context context) {
		dbHelper = new DeviceDbHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		try {
			dbHelper.close();
		} catch (SQLiteException e) {

		}
	}

	/**
	 * Saves a device to the database. When a device with the same id is
	 * present, it will be overwritten.
	 * 
	 * @param hwSerial
	 *            The hardware id which owns the device
	 * @param device
	 * 		The device to save
	 */
	public void saveDevice(long hwSerial, StoredDevice device) {
		ContentValues values = new ContentValues();
		values.put(DeviceSchema.COLUMN_HW_SERIAL, hwSerial);
		// The type column holds the kind's index and the category column its DeviceType code, so
		// every saved kind must map to a DeviceType.
		values.put(DeviceSchema.COLUMN_TYPE, device.getType().getIndex());
		values.put(DeviceSchema.COLUMN_CAT, DeviceType.fromKind(device.getType()).getCode());
		values.put(DeviceSchema.COLUMN_DEVICE_ID, device.getDeviceId());
		// SQLite stores the boolean as 1 or 0; loadDevices reads 1 as favorite.
		values.put(DeviceSchema.COLUMN_FAVORITE, device.isFavorite());
		// Integer.MIN_VALUE means no order: the column is left out, so an update keeps the stored
		// order and an insert leaves it null.
		if (device.getSortOrder() != Integer.MIN_VALUE) values.put(DeviceSchema.COLUMN_ORDER, device.getSortOrder());

		// These three columns form the table's primary key, so at most one row matches.
		String[] whereArgs = { values.getAsString(DeviceSchema.COLUMN_HW_SERIAL), values.getAsString(DeviceSchema.COLUMN_TYPE), values.getAsString(DeviceSchema.COLUMN_DEVICE_ID) };
		Cursor query = database.query(DeviceSchema.TABLE_NAME, new String[] { DeviceSchema.COLUMN_DEVICE_ID }, DeviceSchema.COLUMN_HW_SERIAL + " = ? AND " + DeviceSchema.COLUMN_TYPE + " = ? AND " + DeviceSchema.COLUMN_DEVICE_ID + " = ?", whereArgs, null, null, null);
		int count = query.getCount();
		query.close();
		// Insert when no row matches the key, otherwise overwrite it.
		if (count == 0) {
			database.insert(DeviceSchema.TABLE_NAME, null, values);
		} else {
			database.update(DeviceSchema.TABLE_NAME, values, DeviceSchema.COLUMN_HW_SERIAL + " = ? AND " + DeviceSchema.COLUMN_TYPE + " = ? AND " + DeviceSchema.COLUMN_DEVICE_ID + " = ?", whereArgs);
		}
	}

	/**
	 * Deletes a device from the database.
	 * 
	 * @param hwSerial
	 *            The hardware id which owns the device
	 * @param device
	 * 		The device to delete
	 */
	public void deleteDevice(long hwSerial, StoredDevice device) {
		// Built from the same three key values saveDevice writes, so it removes exactly that row.
		String[] whereArgs = { Long.toString(hwSerial), Integer.toString(device.getType().getIndex()), Integer.toString(device.getDeviceId()) };
		database.delete(DeviceSchema.TABLE_NAME, DeviceSchema.COLUMN_HW_SERIAL + " = ? AND " + DeviceSchema.COLUMN_TYPE + " = ? AND " + DeviceSchema.COLUMN_DEVICE_ID + " = ?", whereArgs);
	}

	/**
	 * Loads devices from the database.
	 * 
	 * @param hwSerial
	 *            The hardware id which owns the devices
	 * @return The devices owned by the hwSerial
	 */
	public List<StoredDevice> loadDevices(long hwSerial) {
		List<StoredDevice> devices = new ArrayList<StoredDevice>();

		String[] whereArgs = { Long.toString(hwSerial) };

		// Sorted by category code, then sort order; SQLite sorts null orders first within a
		// category.
		Cursor cursor = database.query(DeviceSchema.TABLE_NAME, columns, DeviceSchema.COLUMN_HW_SERIAL + " = ?", whereArgs, null, null, DeviceSchema.COLUMN_CAT + ", " + DeviceSchema.COLUMN_ORDER);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			StoredDevice device = new StoredDevice();
			// Indices follow the columns array: 1 type, 3 device id, 4 favorite, 5 order.
			device.setIdAndKind(cursor.getInt(3), cursor.getInt(1));
			// Null columns keep the StoredDevice defaults: not favorite and order
			// Integer.MIN_VALUE.
			if (!cursor.isNull(4)) device.setFavoriteFlag(cursor.getInt(4) == 1);
			if (!cursor.isNull(5)) device.setSortOrder(cursor.getInt(5));

			devices.add(device);
			cursor.moveToNext();
		}
		cursor.close();
		return devices;
	}

}
