package nl.daldevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import nl.daldevio.android.MainActivity;
import nl.daldevio.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A push from the gateway: the system notification, and the app opened from it on the sensor. */
public class PushTest extends NotificationTest {

	@Test
	public void pushIsShownAndOpensTheSensor() throws Exception {
		// The sensor's id is passed below as a string extra, the way the push carries it.
		int hall = standIns.gateway.addDevice("kks", new JSONObject().put("name", "Hall").put("favorite", "no").put("type", "motion").put("status", "no")
				.put("timestamp", "").put("cameraid", JSONObject.NULL)).getInt("id");
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("loc-key", "MOTION_DETECTED").putExtra("loc-arg.0", "Hall")
				.putExtra("daldevio", standIns.gateway.serial).putExtra("sensor-type", "motion").putExtra("sensor-id", String.valueOf(hall)).putExtra("sound", "alarm.wav").putExtra("badge", "1"));
		// Runs the receiver on the main looper so the notification is posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Hall detected motion", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.hwlogo, shown.getSmallIcon().getResId());
		// The push's alarm.wav maps to the app's raw alarm sound resource.
		assertEquals("android.resource://nl.daldevio.weather/" + R.raw.alarm_sound, shown.sound.toString());
		assertNotNull(shown.vibrate);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
		waitUntil("the sensor", () -> shown(activity).startsWith("Hall\n"));
		assertEquals(app.getString(R.string.menu_awareness), activity.getTitle().toString());
	}

	@Test
	public void pushOfAnotherGatewayIsNotOpened() throws Exception {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("loc-key", "DOORBELL_PRESSED").putExtra("loc-arg.0", "Door")
				.putExtra("daldevio", "GW9999").putExtra("sensor-type", "doorbell").putExtra("sensor-id", "4").putExtra("sound", "nosound.wav").putExtra("badge", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// nosound.wav leaves the notification without a sound.
		assertNull(shown.sound);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
		waitUntil("the message", () -> app.getString(R.string.notification_other_hw).equals(ShadowToast.getTextOfLatestToast()));
	}
}
