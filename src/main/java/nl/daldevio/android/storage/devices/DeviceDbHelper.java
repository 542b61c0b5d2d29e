/*
 * Opens devices.db through SQLiteOpenHelper, which calls onCreate when the database is first
 * created and onUpgrade when DATABASE_VERSION exceeds the stored version; both hand the work to
 * DeviceSchema.
 */
package nl.daldevio.android.storage.devices;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Initializes a new helper for use with the devices database.
 */
public final class DeviceDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "devices.db";
	/**
	 * Raising this runs DeviceSchema.upgradeTable, which drops every stored favorite and order.
	 */
	private static final int DATABASE_VERSION = 1;

	public DeviceDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		DeviceSchema.createTable(database);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DeviceSchema.upgradeTable(db, oldVersion, newVersion);
	}
}
