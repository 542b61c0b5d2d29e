/*
 * Keeps string values by key in the private preferences file "passwd", returning an empty string
 * for a missing key.
 */
package nl.daldevio.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import nl.daldevio.android.application.DaldeVioApplication;

/**
 * Storage for passwords
 */
public final class PasswordStore {

	/**
	 * Read once at class load, so this class must not be used before DaldeVioApplication.onCreate
	 * sets the instance.
	 */
	private static Context context = DaldeVioApplication.getInstance();


	public static String getPasswordValue(String key) {
		SharedPreferences sharedPref = context.getSharedPreferences("passwd", Context.MODE_PRIVATE);
		return sharedPref.getString(key, "");
	}

	public static void setPasswordValue(String key, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences("passwd", Context.MODE_PRIVATE);

		SharedPreferences.Editor e = sharedPref.edit();
		e.putString(key, value);
		e.commit();
	}

}
