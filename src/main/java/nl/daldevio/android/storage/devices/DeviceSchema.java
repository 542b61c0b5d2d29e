/*
 * Defines the devices table and how DeviceDbHelper creates and upgrades it.
 */
package nl.daldevio.android.storage.devices;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Schema for use with devices database.
 */
public class DeviceSchema {

	public static final String TABLE_NAME = "devices";

	// Columns
	public static final String COLUMN_HW_SERIAL = "hw_serial";
	public static final String COLUMN_TYPE = "device_type";
	public static final String COLUMN_CAT = "device_cat";
	public static final String COLUMN_DEVICE_ID = "device_id";
	public static final String COLUMN_FAVORITE = "favorite";
	public static final String COLUMN_ORDER = "sort_order";

	// Database creation SQL statement
	private static final String TABLE_CREATE = 
			"CREATE TABLE " + TABLE_NAME + " (" + 
	        "  " + COLUMN_HW_SERIAL + " INTEGER NOT NULL,   " + 
	        COLUMN_TYPE + " INTEGER NOT NULL,   " + 
	        COLUMN_CAT + " INTEGER NOT NULL,   " + 
	        COLUMN_DEVICE_ID + " INTEGER NOT NULL,   " + 
	        COLUMN_FAVORITE + " INTEGER,   " + 
	        COLUMN_ORDER + " INTEGER, " + 
	        "PRIMARY KEY (" + COLUMN_HW_SERIAL + ", " + COLUMN_TYPE + ", " + COLUMN_DEVICE_ID + "));";

	/**
	 * The key is the same serial, type index and device id triple that DeviceDao matches on, so
	 * each device appears once per controller. The favorite and sort_order columns may be NULL.
	 */
	public static void createTable(SQLiteDatabase database) {
		database.execSQL(TABLE_CREATE);
	}

	public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(DeviceSchema.class.getName(), "Upgrading database from version " + oldVersion + " to version " + newVersion + ", which will destroy all old data.");
		// Every version change drops all rows. DeviceListManager.getDevices then finds an empty
		// table and saves the live devices again with orders from 0.
		database.execSQL("DROP TABLE IF EXISTS " + DeviceSchema.TABLE_NAME);
		database.execSQL(TABLE_CREATE);
	}
}
