/*
 * Reports whether the build product is sdk or google_sdk, or starts with sdk_.
 */
package nl.daldevio.android.util;

import android.os.Build;

public final class EmulatorDetector {
	
	public static boolean isEmulator() {
	    return Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.startsWith("sdk_");
	}
}
