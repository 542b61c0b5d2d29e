// Stand-in for the support library's NotificationCompat: hands on to the framework Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class NotificationCompat {
	private NotificationCompat() {
	}

	public static class Builder {
		private final Context context;
		private final Notification.Builder builder;

		@SuppressWarnings("deprecation")
		public Builder(final Context context) {
			this.context = context;
			// Unlike the library's builder, which also works on old platforms, this builds only
			// through the framework Notification.Builder.
			builder = new Notification.Builder(context);
		}

		/** The call gives no icon, so the application's icon is used. */
		public Builder setSmallIcon() {
			builder.setSmallIcon(context.getApplicationInfo().icon);
			return this;
		}

		public Builder setContentTitle(final CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentIntent(final PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setContentText(final CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** The call gives no flag: setAutoCancel(true). */
		public Builder setAutoCancel() {
			builder.setAutoCancel(true);
			return this;
		}

		public Builder setLargeIcon(final Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setVibrate(final long[] pattern) {
			builder.setVibrate(pattern);
			return this;
		}

		public Builder setSound(final Uri sound) {
			builder.setSound(sound);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
