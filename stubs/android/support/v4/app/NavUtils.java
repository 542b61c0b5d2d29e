// Stand-in for the support library's NavUtils: navigates up as the library does without the framework's task lookup:
// the parent comes to the front with the up intent (clearing what is above it) and this activity finishes.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class NavUtils {
	private NavUtils() {
	}

	public static void navigateUpTo(final Activity activity, final Intent upIntent) {
		upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(upIntent);
		activity.finish();
	}
}
