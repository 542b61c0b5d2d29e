/*
 * Main screen that swaps one content fragment per menu item into content_frame, clears any detail
 * fragment in the secondary frame, and drives gateway initialization. startInitialization runs an
 * InitializationTask; its steps land in initState through onProgress, and its problems arrive as
 * listener callbacks that are answered by dialogs posted to the UI thread. initState and the
 * current menu item are saved with the instance state and read back on recreation, so onStart
 * restarts initialization from the saved step. An app-wide lockdown flag, set by choosing
 * Settings, keeps onStart from initializing until another item is picked. A push notification from
 * the launching intent is acted on in onFinished.
 */
package nl.daldevio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.application.TitleFragment;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.initialization.InitializationListener;
import nl.daldevio.android.initialization.InitializationState;
import nl.daldevio.android.initialization.InitializationTask;
import nl.daldevio.android.initialization.ProgressListener;
import nl.daldevio.android.device.DeviceEditListFragment;
import nl.daldevio.android.device.DeviceListFragment;
import nl.daldevio.android.device.DeviceOperation;
import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.camera.CameraListFragment;
import nl.daldevio.android.device.energylink.EnergyLinkFragment;
import nl.daldevio.android.device.heatlink.HeatLinkDetailsFragment;
import nl.daldevio.android.device.meter.MeterFragment;
import nl.daldevio.android.device.meter.energy.EnergyMeterFragment;
import nl.daldevio.android.device.thermo.ThermoDetailFragment;
import nl.daldevio.android.device.scene.SceneListFragment;
import nl.daldevio.android.device.sensor.SensorListFragment;
import nl.daldevio.android.device.timer.TimerListFragment;
import nl.daldevio.android.fragment.BaseFragment;
import nl.daldevio.android.menu.MenuEntry;
import nl.daldevio.android.menu.OnMenuItemSelectedListener;
import nl.daldevio.android.menu.TitledFragment;
import nl.daldevio.android.notification.NotificationListFragment;
import nl.daldevio.android.notification.PushNotification;
import nl.daldevio.android.notification.action.NotificationActionListFragment;
import nl.daldevio.android.settings.SettingsFragment;
import nl.daldevio.android.syncer.SyncerService;
import nl.daldevio.android.weather.favorite.FavoritesFragment;
import nl.daldevio.android.weather.feed.FeedFragment;
import nl.daldevio.android.weather.map.SharedWeatherFragment;
import nl.daldevio.android.weather.settings.SharedWeatherPreferencesFragment;
import nl.daldevio.api.Endpoint;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public class MainActivity extends BaseActivity implements OnMenuItemSelectedListener, InitializationListener, ProgressListener {

	/**
	 * Brings up MainActivity with the item as an extra, which BaseActivity.onCreate prefers over
	 * saved state; navigateUpTo also finishes the calling activity.
	 */
	public static void start(final Activity activity, final MenuEntry item) {
		final Intent i = new Intent(activity, MainActivity.class);
		i.putExtra("nl.daldevio.menu.item", item);
		NavUtils.navigateUpTo(activity, i);
	}

	/**
	 * Only the latest task is kept; startInitialization, onStop and selectMenuItem(Settings)
	 * detach and cancel the previous one.
	 */
	InitializationTask initTask;

	DaldeVioApplication app = DaldeVioApplication.getInstance();
	/**
	 * Last step reported by the task; while it is null, onStart begins at CloudInitialize.
	 */
	private InitializationState initState;
	private MenuEntry currentMenuItem;
	private ProgressDialog progressDialog;
	/**
	 * Set only when the launching intent carried the notification workflow extra, and kept with
	 * its extras until onFinished acts on the notification.
	 */
	private boolean handlingNotification;
	private Bundle notificationExtras;

	/**
	 * Shared with PasswordDialogTask, which dismisses any dialog held here before showing its own.
	 */
	AlertDialog alertDialog;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		handlingNotification = false;
		notificationExtras = null;

		// Read before super.onCreate, because BaseActivity.onCreate removes every intent extra.
		if (getIntent().getExtras() != null && getIntent().hasExtra("nl.daldevio.workflow.notification")) {
			handlingNotification = true;
			notificationExtras = getIntent().getExtras();
		}

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Restores the step stored by onSaveInstanceState so that onStart continues from it.
			initState = (InitializationState) savedInstanceState.getSerializable("nl.daldevio.init.progress");
		}

		setContentView(R.layout.content_frame);
		// While the app is in lockdown, opening the menu selects SharedWeather through
		// MenuOpenListener.
		getSlidingMenu().setOnOpenListener(new MenuOpenListener(this));

		showMenu();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Settings keep the app in lockdown; leaving them starts the initialization again.
		if (!app.isLockdown()) {
			// With no step known, as on a fresh start, initialization begins at CloudInitialize.
			startInitialization(this, initState != null ? initState : InitializationState.CloudInitialize);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The listeners are cleared before the cancel, so the stopped activity is no longer the
		// task's callback target.
		if (initTask != null) {
			initTask.clearListener();
			initTask.setProgressListener(null);
			initTask.cancel(true);
		}
		// Null arguments only dismiss the progress dialog if one is showing.
		showProgress(null, null);
	}

	@Override
	public final void onProgress(final InitializationState progress) {
		// Each reported step is kept so onSaveInstanceState can store it.
		this.initState = progress;
	}

	public final InitializationState getInitState() {
		return initState;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// Back is acted on at key release and reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Pop the back stack only when the detail fragment asks for it
		final int backStack = getSupportFragmentManager().getBackStackEntryCount();
		// Layouts that have secondary_alt_frame use it as the detail container; others use
		// secondary_frame.
		final int resourceId = findViewById(R.id.secondary_alt_frame) == null ? R.id.secondary_frame : R.id.secondary_alt_frame;
		final Fragment f = getSupportFragmentManager().findFragmentById(resourceId);
		final Bundle args = f != null ? f.getArguments() : null;

		// Pops the back stack only when the detail fragment's arguments set usebackstack and the
		// back stack is not empty. Otherwise the activity either finishes or calls toggle(), depending
		// on getSlidingMenu().isMenuShowing().
		if (args != null && args.getBoolean("nl.daldevio.android.usebackstack") && backStack > 0) {
			super.onBackPressed();
		} else if (getSlidingMenu().isMenuShowing()) {
			// With no detail back stack, a first back press opens the menu through toggle(), and a
			// second one, with the menu showing, finishes the activity.
			finish();
		} else {
			toggle();
		}
	}

	final public InitializationTask getInitTask() {
		return initTask;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forward a layout change to the content fragment
		if (data != null && data.hasExtra("nl.daldevio.fragment.layout_change")) {
			// A layout-change reply is forwarded whatever its request code; other replies are
			// passed on only for request code 10.
			final Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (f != null && f instanceof BundleCallback) {
				((BundleCallback) f).deliver(data.getExtras());
			}
		} else if (requestCode == 10 && getSupportFragmentManager().findFragmentById(R.id.content_frame) != null) {
			// A detail screen started for the content fragment (edit, manage) hands its result on
			getSupportFragmentManager().findFragmentById(R.id.content_frame).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows a non-cancelable dialog when both texts are given, reusing one instance across calls;
	 * a null title or message dismisses it instead. Because the user cannot cancel it, only a
	 * later call with a null argument closes it, as onStop and onFinished make.
	 */
	private void showProgress(final String title, final String msg) {
		if (title != null && msg != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
			}
			progressDialog.setTitle(title);
			progressDialog.setMessage(msg);
			progressDialog.show();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Acts only when the current layout has no secondary_frame view while the fragment manager
		// still holds a fragment for that id.
		if (findViewById(R.id.secondary_frame) == null && getSupportFragmentManager().findFragmentById(R.id.secondary_frame) != null) {
			// The secondary frame is gone: remove the detail fragment and hand its state to the content fragment.
			final Fragment detail = getSupportFragmentManager().findFragmentById(R.id.secondary_frame);

			// The bundle handed over holds the detail's arguments plus the parcelable stored under
			// nl.daldevio.fragment.state.
			final Bundle b = new Bundle();
			if (detail.getArguments() != null) {
				b.putAll(detail.getArguments());
			}
			// Put in after the arguments, so it replaces any argument with the same key.
			b.putParcelable("nl.daldevio.fragment.state", getSupportFragmentManager().saveFragmentInstanceState(detail));

			final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.remove(detail);
			t.commit();

			// Inform the content fragment of the update
			final Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			// A content fragment that does not implement BundleCallback gets nothing, and the
			// detail's state is dropped.
			if (f != null && f instanceof BundleCallback) {
				((BundleCallback) f).deliver(b);
			}
		}
	}

	@Override
	public final void onFinished() {

		// Announce that the status has been updated
		sendBroadcast(new Intent("nl.daldevio.android.STATUS_UPDATED"));
		// The syncer service starts on every finished initialization, before any notification is
		// looked at.
		startService(new Intent(this, SyncerService.class));

		if (handlingNotification && notificationExtras != null) {
			Log.d(MainActivity.class.getSimpleName(), "A notification needs to be handled: " + notificationExtras);

			// Check if the app is ready to handle notifications
			if (app.getHwVersion() == null || app.getConnection() == null || app.getDevices() == null) {
				// Can't do anything until the app is fully loaded.
				showProgress(getString(R.string.loading_device_details), getString(R.string.please_wait_while_are_loaded_));
				Log.w(MainActivity.class.getSimpleName(), "Can't handle notification: Initialization has not finished. Waiting..");
				// Returning keeps handlingNotification and its extras, so a later onFinished tries
				// again while this progress dialog stays up.
				return;
			}

			// Dismiss any previously shown progress dialog
			showProgress(null, null);
			final PushNotification pn = PushNotification.fromBundle(notificationExtras);

			// The notification was sent by another gateway
			if (!pn.getDaldevio().equals(app.getHwVersion().getLabel())) {
				// The notification stays pending in this case, so each later onFinished shows this
				// toast again.
				Toast.makeText(this, getString(R.string.notification_other_hw), Toast.LENGTH_LONG).show();
			} else {
				// Handling is underway. Clear the notification extras.
				handlingNotification = false;
				notificationExtras = null;

				// Show the sensor if it is known
				final Device sensor = pn.getSensor();
				if (sensor != null) {
					// The sensor opens in the Awareness screen in view mode; the device reference
					// and the restore flag travel as the fragment's arguments.
					final Bundle b = new Bundle();
					b.putParcelable("nl.daldevio.device", new DeviceReference(sensor));
					b.putSerializable("nl.daldevio.device.operation", DeviceOperation.View);
					b.putBoolean("nl.daldevio.fragment.restore", true);
					selectMenuItem(MenuEntry.Awareness, b, true);
				} else {
					Toast.makeText(this, getString(R.string.notification_unknown_sensor), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		final Fragment f = getSupportFragmentManager().findFragmentById(R.id.secondary_frame);
		if (f != null) {
			// Detail state goes under its own key. currentMenuItem uses the key BaseActivity reads
			// back, and initState uses the key onCreate reads.
			outState.putParcelable("nl.daldevio.detail.state", getSupportFragmentManager().saveFragmentInstanceState(f));
		}
		outState.putSerializable("nl.daldevio.menu.item", currentMenuItem);
		outState.putSerializable("nl.daldevio.init.progress", initState);
	}

	@Override
	public final void selectMenuItem(final MenuEntry menuItem, final Bundle extras, final boolean closeMenuDialog) {
		Log.d(MainActivity.class.getSimpleName(), "Menu item selected: " + menuItem + " (previous: " + currentMenuItem + ")");

		startActionMode(new EmptyActionModeCallback(this));

		if (menuItem == MenuEntry.Settings) {
			// Settings put the app in lockdown and drop the connection
			app.setLockdown(true);
			app.setConnection((Endpoint) null);
			// Initialization is cancelled much as in onStop; onStart then skips it while lockdown
			// holds, and the code below goes on to show SettingsFragment.
			if (initTask != null) {
				Log.d(MainActivity.class.getSimpleName(), "Disabling initialization.");
				initTask.setProgressListener(null);
				initTask.clearListener();
				initTask.cancel(true);
			}
		} else if (app.isLockdown() && menuItem != MenuEntry.Info) {
			app.setLockdown(false);
			boolean settingsDisplayed = false;

			if (!app.isLockdown()) {
				Log.i(MainActivity.class.getSimpleName(), "Resumed with uninitialized state. Starting initialization.");
				startInitialization(this, InitializationState.CloudInitialize);
				// With lockdown off, the nested call goes straight to the fragment swap below.
				selectMenuItem(MenuEntry.SharedWeather, null, false);
				settingsDisplayed = true;
			}

			if (settingsDisplayed) {
				return;
			}
		}

		final Fragment f = getSupportFragmentManager().findFragmentById(R.id.secondary_frame);
		// A detail fragment from the previous item is removed so it does not remain beside the new
		// content.
		if (f != null) {
			final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.remove(f);
			t.commit();
		}

		// Recorded before the swap so onSaveInstanceState stores the new item.
		currentMenuItem = menuItem;

		if (closeMenuDialog) {
			showContent();
		}

		// Broadcasts the selected item under the key item.
		final Intent i = new Intent("nl.daldevio.android.SYNC_MENU");
		i.putExtra("item", menuItem);
		sendBroadcast(i);

		Fragment fragment;
		// Home and SharedWeather both show SharedWeatherFragment, EnergyLink and Energy share
		// EnergyLinkFragment, and any item not listed gets a TitledFragment built from the item's
		// name.
		switch (menuItem) {
			case Initialize:
				fragment = new TitleFragment();
				break;
			case Home:
				fragment = new SharedWeatherFragment();
				break;
			case Scenes:
				fragment = new SceneListFragment();
				break;
			case EnergyLink:
			case Energy:
				fragment = new EnergyLinkFragment();
				break;
			case EnergyMeters:
				fragment = new EnergyMeterFragment();
				break;
			case HeatLink:
				fragment = new HeatLinkDetailsFragment();
				break;
			case Thermometers:
				fragment = new ThermoDetailFragment();
				break;
			case Weather:
				fragment = new MeterFragment();
				break;
			case Awareness:
				fragment = new SensorListFragment();
				break;
			case Cameras:
				fragment = new CameraListFragment();
				break;
			case Timers:
				fragment = new TimerListFragment();
				break;
			case Notifications:
				fragment = new NotificationListFragment();
				break;
			case Actions:
				fragment = new NotificationActionListFragment();
				break;
			case Info:
				fragment = new BaseFragment();
				break;
			case AddSensor:
				fragment = new DeviceListFragment();
				break;
			case EditSensor:
				fragment = new DeviceEditListFragment();
				break;
			case Settings:
				fragment = new SettingsFragment();
				break;
			case SharedWeather:
				fragment = new SharedWeatherFragment();
				break;
			case Favorites:
				fragment = new FavoritesFragment();
				break;
			case UpdateFeed:
				fragment = new FeedFragment();
				break;
			case SharedWeatherSettings:
				fragment = new SharedWeatherPreferencesFragment();
				break;
			default:
				fragment = TitledFragment.newInstance(menuItem.toString());
				break;
		}

		final Bundle b = new Bundle();
		if (extras != null) {
			b.putAll(extras);
		}
		// Put in after the extras, so it overrides an extras entry with the same key.
		b.putSerializable("nl.daldevio.menu.active", menuItem);
		fragment.setArguments(b);
		Log.d(MainActivity.class.getSimpleName(), "Providing arguments: " + b);

		final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content_frame, fragment);
		// Layouts with a secondary frame have it made visible for the new content.
		if (findViewById(R.id.secondary_frame) != null) {
			findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
			findViewById(R.id.secondary_frame).setVisibility(View.VISIBLE);
		}
		t.commit();

		getSupportActionBar().setIcon(R.drawable.ic_menu);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getString(menuItem.getTitleRes()));
	}

	/**
	 * Reloads the app settings, replaces any current task with a new one built for this activity,
	 * and runs it from the given step.
	 */
	static void startInitialization(final MainActivity activity, final InitializationState state) {
		Log.d(MainActivity.class.getSimpleName(), "Starting initialization (state=" + state + ")");
		activity.app.loadSettings();
		// The old task is detached and cancelled first, so only the new task is kept in initTask.
		if (activity.initTask != null) {
			activity.initTask.setProgressListener(null);
			activity.initTask.clearListener();
			activity.initTask.cancel(true);
		}
		activity.initTask = new InitializationTask(activity, activity);

		// Let the content fragment follow the progress as well
		final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// A content fragment that implements ProgressListener gets the progress reports;
		// instanceof is false for a missing fragment, so then none is set here.
		if (fragment instanceof ProgressListener) {
			activity.initTask.setProgressListener((ProgressListener) fragment);
		}
		activity.initTask.execute(new InitializationState[] { state });
	}

	@Override
	public final String chooseAddress(final InitializationState epvInitState, final String serial, final boolean passwordRequired) {
		Log.d(MainActivity.class.getSimpleName(), "Password required (state=" + epvInitState + "). Running password request dialog on UI thread..");
		runOnUiThread(new PasswordPromptTask(this, epvInitState, serial, passwordRequired));
		return null;
	}

	@Override
	public final boolean confirmFirmwareUpdate(final boolean required) {
		// Returns false at once and leaves the choice to the dialog shown on the UI thread.
		Log.d(MainActivity.class.getSimpleName(), "Update available (required=" + required + "). Running firmware update dialog on UI thread.");
		runOnUiThread(new FirmwareDialogRunnable(this, required));
		return false;
	}

	@Override
	public final boolean onFirmwareUpdateRequired() {
		Log.d(MainActivity.class.getSimpleName(), "Callback: Required update not available");
		// This error passes Handshaking as the retry step, while the other error callbacks pass
		// CloudInitialize.
		showErrorDialog(
				getString(R.string.dialog_fwrqna_title),
				getString(R.string.dialog_fwrqna_text),
				InitializationState.Handshaking);
		return false;
	}

	@Override
	public final void onLoginRequired() {
		Log.d(MainActivity.class.getSimpleName(), "Callback: Application update required");
		runOnUiThread(new UpdateDialogRunnable(this));
	}

	@Override
	public final void onDiscoveryFailed() {
		Log.d(MainActivity.class.getSimpleName(), "Callback: Discovery failed.");
		showErrorDialog(
				getString(R.string.init_failed_connect_title),
				getString(R.string.init_failed_connect_msg),
				InitializationState.CloudInitialize);
	}

	@Override
	public final void onDeviceOffline(final String serial) {
		showErrorDialog(
				getString(R.string.init_cloudhw_unavailable_title),
				getString(R.string.init_cloudhw_unavailable_msg, serial),
				InitializationState.CloudInitialize);
	}

	@Override
	public final void onSerialNotFound(final String serial) {
		showErrorDialog(
				getString(R.string.init_cloudhw_access_denied_title),
				getString(R.string.init_cloudhw_access_denied_msg, serial),
				InitializationState.CloudInitialize);
	}

	@Override
	public final void onError(final InitializationState initState, final Exception e) {
		Log.d(MainActivity.class.getSimpleName(), "Callback: Exception (progress=" + initState + ", exception=" + e.getMessage() + ")");
		showErrorDialog(
				getString(R.string.init_communication_error_title),
				getString(R.string.init_communication_error_msg),
				InitializationState.CloudInitialize);
	}

	/**
	 * Posts the dialog to the UI thread, so callers need not run on it.
	 */
	private void showErrorDialog(final String title, final String message, final InitializationState retryState) {
		runOnUiThread(new ErrorDialogRunnable(this, title, message, retryState));
	}
}
