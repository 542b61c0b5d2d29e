// Stand-in for Play services' availability check: a phone with Play services answers "available".
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/** 0 (success) */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
