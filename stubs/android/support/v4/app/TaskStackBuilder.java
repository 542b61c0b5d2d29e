// Stand-in for the support library's TaskStackBuilder (obfuscated names): hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class TaskStackBuilder {
	private final android.app.TaskStackBuilder builder;

	private TaskStackBuilder(final android.app.TaskStackBuilder builder) {
		this.builder = builder;
	}

	/** create(Context) */
	public static TaskStackBuilder a(final Context context) {
		return new TaskStackBuilder(android.app.TaskStackBuilder.create(context));
	}

	public TaskStackBuilder addParentStack(final Class<?> sourceActivityClass) {
		builder.addParentStack(sourceActivityClass);
		return this;
	}

	/** addNextIntent(Intent) */
	public TaskStackBuilder a(final Intent nextIntent) {
		builder.addNextIntent(nextIntent);
		return this;
	}

	/** getPendingIntent(requestCode 0, update the current one) */
	public PendingIntent a() {
		return builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
