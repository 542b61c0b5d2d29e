// Stand-in for Play services' availability check: a phone with Play services answers "available".
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/** isGooglePlayServicesAvailable: 0 (success) */
	public static int a(Context context) {
		return 0;
	}
}
