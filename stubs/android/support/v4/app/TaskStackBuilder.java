// Stand-in for the support library's TaskStackBuilder: hands on to the framework TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class TaskStackBuilder {
	private final android.app.TaskStackBuilder builder;

	private TaskStackBuilder(final android.app.TaskStackBuilder builder) {
		this.builder = builder;
	}

	public static TaskStackBuilder create(final Context context) {
		return new TaskStackBuilder(android.app.TaskStackBuilder.create(context));
	}

	public TaskStackBuilder addParentStack(final Class<?> sourceActivityClass) {
		builder.addParentStack(sourceActivityClass);
		return this;
	}

	public TaskStackBuilder addNextIntent(final Intent nextIntent) {
		builder.addNextIntent(nextIntent);
		return this;
	}

	/** The call gives no arguments: request code 0, updating the current one. */
	public PendingIntent getPendingIntent() {
		return builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
