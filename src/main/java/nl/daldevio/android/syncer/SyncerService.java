/*
 * Runs one background refresh pass against the application's connection, then books an alarm that
 * starts the service again about five seconds later. onStartCommand starts run on a new thread
 * unless the running flag shows a pass is already under way. A full refresh reloads devices,
 * timers, notifications and weather station settings. It happens when at least 60 seconds have
 * passed since the last full sync and the application is not marked ready. Every other pass only
 * merges fresh device statuses into the loaded devices. Results are written into the
 * DaldeVioApplication singleton and announced with broadcasts.
 */
package nl.daldevio.android.syncer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.util.NetworkType;
import nl.daldevio.android.util.EmulatorDetector;
import nl.daldevio.android.weather.station.SelectedStation;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.SensorsRequest;
import nl.daldevio.api.request.StatusRequest;
import nl.daldevio.notification.NotificationListRequest;
import nl.daldevio.api.schedule.TimersRequest;
import nl.daldevio.api.weather.WeatherGetRequest;
import nl.daldevio.api.weather.WeatherSerialRequest;
import nl.daldevio.device.Copyable;
import nl.daldevio.device2.Device;

/**
 * Periodically retrieves live updates from the connected server and reschedules itself.
 */
public class SyncerService extends Service implements Runnable {

	private static String TAG = SyncerService.class.getSimpleName();
	/**
	 * Shared by all instances, so two start commands arriving together cannot both pass the
	 * running check and spawn a worker.
	 */
	private static Object LOCK = new Object();
	/**
	 * Set when a worker thread is spawned and cleared at the end of run; while it is set, further
	 * start commands spawn nothing.
	 */
	private boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (LOCK) {
			if (!running) {
				running = true;
				new Thread(this).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void run() {

		DaldeVioApplication daldevio = DaldeVioApplication.getInstance();

		Log.d(TAG, "Connection = " + daldevio.getConnection());
		// With no connection, or while lockdown is reported, no request is made, but the next pass
		// is still scheduled below.
		if (null != daldevio.getConnection() && !daldevio.isLockdown()) {

			long start = System.currentTimeMillis();

			try {
				// Whole seconds, truncated by integer division: a last sync 59,999 ms ago gives 59
				// and takes the status-only branch, while 60,000 ms gives 60.
				long seconds = (start - daldevio.getLastSyncTime()) / 1000;

				// Full refresh only when the last one is at least a minute old and the ready flag
				// is clear; every other case falls through to the status update.
				if (seconds >= 60 && !daldevio.isReady()) {
					// A null device list skips the full refresh entirely, but the flags are still
					// reset and the next pass scheduled.
					if (daldevio.getDevices() == null) {
						Log.v(TAG, "Update cancelled as no devices have been loaded.");
					}
					else {
						// Set before the first request and cleared after the try block, whether
						// the refresh completes or an ApiException or interruption cuts it short.
						daldevio.setReady(true);

						Log.v(TAG, "Updating device list..");
						// The sync time is recorded right after the device list is replaced, so
						// the next minute counts from here even if later requests fail.
						daldevio.setDevices(new SensorsRequest(daldevio.getConnection()).performGet().getDevices());
						daldevio.setLastSyncTime(System.currentTimeMillis());
						daldevio.getDeviceList().invalidate();
						sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));

						// An interruption during either pause is caught below and silently skips
						// the remaining requests.
						Thread.sleep(1000);

						Log.v(TAG, "Updating timers..");
						daldevio.setTimers(new TimersRequest(daldevio.getConnection()).performGet().getTimers());
						sendBroadcast(new Intent("nl.daldevio.android.TIMERS_UPDATED"));
						
						Thread.sleep(1000);

						Log.v(TAG, "Updating notifications..");
						daldevio.setNotifications(new NotificationListRequest(daldevio.getConnection()).performGet().getNotifications());
						daldevio.sendBroadcast(new Intent("nl.daldevio.android.NOTIFICATIONS_UPDATED"));
						
						Log.v(TAG, "Updating weatherStation id");
						// Needs getHwVersion to return non-null here, since its label is part of
						// the request.
						SelectedStation.setSelected(new WeatherSerialRequest(daldevio.getConnection(), 
								daldevio.getHwVersion().getLabel()).performGet().getId());
						
						Log.v(TAG, "Updating sharedweather settings");
						SelectedStation.setSelected(new WeatherGetRequest(daldevio.getConnection()).performGet());

					}
				}
				else {
					// Skipped only when no Wi-Fi is connected but a mobile network is; Wi-Fi, no
					// network at all and emulators still update statuses.
					NetworkType connectionType = null;
					if (!EmulatorDetector.isEmulator()) {
						if (this != null) {
							ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							if (EmulatorDetector.isEmulator() || (networkInfo != null && networkInfo.isConnected())) {
								connectionType = NetworkType.Wifi;
							}
							else {
								networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
								if (networkInfo != null && networkInfo.isConnected()) {
									connectionType = NetworkType.Mobile;
								}
								else {
									connectionType = NetworkType.None;
								}
							}
						}
						else {
							connectionType = NetworkType.None;
						}
						if (connectionType == NetworkType.Mobile) {
							Log.v(TAG, "Skipping status update because of connection type.");
						}
						else {
							updateStatuses(daldevio);
						}
					}
					else {
						updateStatuses(daldevio);
					}
				}

				Log.d(TAG, "Update finished successfully in " + ((System.currentTimeMillis() - start) / 1000.0) + "s");
			} catch (ApiException e) {
				Log.w(TAG, "An exception occurred while updating.", e);
			}
			catch (InterruptedException e) {
				// Do nothing.
			}

			// Runs after success or a caught exception, so a later pass can choose the full
			// refresh again; the flag set by updateStatuses is cleared too.
			daldevio.setReady(false);
			daldevio.setServiceEnabled(false);
		}
		else {
			Log.w(TAG, "Update cancelled as no connection has been established yet.");
		}

		// An RTC alarm five seconds ahead restarts this service. Because request code 0 is reused,
		// the same PendingIntent is matched each time. RTC alarms do not wake a sleeping device.
		Intent intent = new Intent();
		intent.setClass(this, SyncerService.class);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 5);

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), PendingIntent.getService(this, 0, intent, 0));

		running = false;

		stopSelf();
	}

	/**
	 * Copies the latest statuses into the loaded devices; statuses of unknown devices are skipped.
	 */
	private void updateStatuses(DaldeVioApplication daldevio) throws CloudWizardException, DaldeVioException, InvalidResponseException {
		daldevio.setServiceEnabled(true);

		Log.v(TAG, "Updating device statuses..");
		List<Device> statuses = new StatusRequest(daldevio.getConnection()).performGet().getDevices();

		// Works on a new list; with no devices loaded it stays empty, every status is skipped and
		// an empty list is stored.
		List<Device> updateDevices = new ArrayList<Device>();
		if (daldevio.getDevices() != null) {
			updateDevices.addAll(daldevio.getDevices());
		}

		Copyable copyable;
		for (Device status : statuses) {
			int index = updateDevices.indexOf(status);
			if (index < 0) {
				Log.d(TAG, "Skipping status for unknown device: " + status.getClass().getSimpleName() + ", id: " + status.getDeviceId());
				continue;
			}
			// Matching uses Device's equals through indexOf. Every matched device must implement
			// Copyable or this cast fails; it is updated in place and set back at the same index.
			copyable = (Copyable) updateDevices.get(index);
			copyable.copyFrom(status);
			updateDevices.set(index, (Device) copyable);
		}

		daldevio.setDevices(updateDevices);
		daldevio.getDeviceList().invalidate();
		sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
	}

}
