// Stand-in for the support library's NotificationCompat (obfuscated Builder names): hands on to the framework Notification.Builder.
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
			builder = new Notification.Builder(context);
		}

		/** setSmallIcon: the call gives no icon, so the application's icon is used. */
		public Builder a() {
			builder.setSmallIcon(context.getApplicationInfo().icon);
			return this;
		}

		/** setContentTitle(CharSequence) */
		public Builder a(final CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** setContentIntent(PendingIntent) */
		public Builder a(final PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** setContentText(CharSequence) */
		public Builder b(final CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** setAutoCancel(true) */
		public Builder b() {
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

		/** build() */
		public Notification c() {
			return builder.build();
		}
	}
}
