/*
 * Shows the timers grouped by weekday, starting from today, under a first row with today's sunrise
 * and sunset times. Timers come from the application's cached list on resume and from a
 * HistoryTask after each change, and a broadcast receiver listens for timer updates while the
 * fragment is attached. Adding, editing, enabling, disabling and deleting each build a request
 * class chosen by device type (Somfy, scene or switch) and run it in a ConfigTask, which reports
 * back in onComplete. A long press opens an action dialog whose choices come back through onAction
 * and onSelectionChanged.
 */
package nl.daldevio.android.device.timer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.actionmode.MenuDismissListener;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.android.list.rows.DisabledTextRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.tasks.history.HistoryListener;
import nl.daldevio.android.tasks.history.HistoryTask;
import nl.daldevio.android.tasks.info.InfoListener;
import nl.daldevio.android.tasks.info.InfoTask;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SceneDevice;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.SomfyDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.RealtimeRequest;
import nl.daldevio.api.request.device.ScheduleRequest;
import nl.daldevio.api.request.device.TimerRequest;
import nl.daldevio.api.request.device.scene.SceneBaseObjectCommand;
import nl.daldevio.api.request.device.scene.SceneObjectCommand;
import nl.daldevio.api.request.device.scene.SceneObjectUpdateCommand;
import nl.daldevio.device.somfy.SomfyOptionDevice;
import nl.daldevio.device.somfy.SomfyTimedDevice;
import nl.daldevio.device.somfy.SomfyTimedStatusDevice;
import nl.daldevio.api.request.device.switches.SwitchOptionDevice;
import nl.daldevio.api.request.device.switches.SwitchTimedDevice;
import nl.daldevio.api.request.device.switches.SwitchTimedStatusDevice;
import nl.daldevio.weather.R;

public final class TimerListFragment extends SListFragment implements MenuActionListener, MenuDismissListener,
		ConfigCallback, InfoListener, HistoryListener {

	/**
	 * Created with the fragment, registered in onAttach for the TIMERS_UPDATED broadcast and
	 * unregistered in onDetach.
	 */
	private BroadcastReceiver updateReceiver = new TimersUpdatedReceiver(this);
	private InfoTask sunTimesTask;
	TimerListAdapter adapter;
	private List<ScheduledAction> timers;
	private String sunrise;
	private String sunset;
	private ConfigTask saveTask;
	private HistoryTask loadTask;
	private DaldeVioApplication app = DaldeVioApplication.getInstance();
	/**
	 * Set by TimerLongClickListener when its dialog starts; cancelActionMode finishes it before
	 * the list is rebuilt, on detach and on item taps.
	 */
	ActionMode actionMode = null;
	/**
	 * Name of the device in the latest add or timer action, used in the success toasts and saved
	 * across recreation.
	 */
	private String lastDeviceName = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the name written by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.containsKey("lastDeviceName")) {
			lastDeviceName = savedInstanceState.getString("lastDeviceName");
		}
	}

	@Override
	public final void onAttach(Activity act) {
		super.onAttach(act);
		// Registered with the activity, so onDetach unregisters it through that same activity.
		act.registerReceiver(updateReceiver, new IntentFilter("nl.daldevio.android.TIMERS_UPDATED"));
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		this.cancelActionMode();
		if (updateReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		DetailsNavigator.styleListFragment(this);
		adapter = new TimerListAdapter(this, getActivity());
		setListAdapter(adapter);
		// Long presses on timer rows open the action dialog built by TimerLongClickListener.
		getListView().setOnItemLongClickListener(new TimerLongClickListener(this));
	}

	private void cancelActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.timer_menu, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.menu_add :
				Intent intent = new Intent(getActivity(), TimerSpecificationActivity.class);
				// Request code 10 marks an add; onActivityResult reads the new timer and device
				// from the result under this code.
				startActivityForResult(intent, 10);
				handled = true;
				break;
			default :
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("lastDeviceName", lastDeviceName);
	}
	/**
	 * Handles the dialog's chosen action for one timer, so item must be a ScheduledAction. The
	 * device is found by equality in the application's device list so the toasts can name it,
	 * falling back to the unknown-device string.
	 */
	@Override
	public final boolean onAction(MenuAction action, Object item) {
		ScheduledAction timer = (ScheduledAction) item;
		int pos = DaldeVioApplication.getInstance().getDevices().indexOf(timer.getDevice());
		Device dev = pos < 0 ? null : DaldeVioApplication.getInstance().getDevices().get(pos);
		lastDeviceName = dev == null ? app.getString(R.string.unknown_device) : dev.getName();
		if (action == MenuAction.Edit) {
			try {
				Intent intent = new Intent(getActivity(), TimerSpecificationActivity.class);
				intent.putExtra("nl.daldevio.device", new DeviceReference(timer.getDevice()));
				// fromTimerData can throw ParseException, in which case no activity starts.
				intent.putExtra("nl.daldevio.timer.Timer", TimerParcel.fromTimerData(timer));
				intent.putExtra("nl.daldevio.timer.IsEditRequest", true);
				// Request code 20 marks an edit; onActivityResult compares the returned timer with
				// the original and saves only if it changed.
				startActivityForResult(intent, 20);
			} catch (ParseException e) {
				/* no action. ignored */
			}
		} else if (action == MenuAction.Delete) {
			// Deletion uses the option request class for the device type; any type other than
			// Somfy or Scene is cast to SwitchDevice.
			if (timer.getDevice().getType() == DeviceType.Somfy) {
				this.saveTask = new ConfigTask(this, new SomfyOptionDevice(app.getConnection(),
						(SomfyDevice) timer.getDevice(), timer));
			} else if (timer.getDevice().getType() == DeviceType.Scene) {
				this.saveTask = new ConfigTask(this, new SceneBaseObjectCommand(app.getConnection(),
						(SceneDevice) timer.getDevice(), timer));
			} else {
				this.saveTask = new ConfigTask(this, new SwitchOptionDevice(app.getConnection(),
						(SwitchDevice) timer.getDevice(), timer));
			}
			this.saveTask.execute();
		} else if (action == MenuAction.Enable || action == MenuAction.Disable) {
			try {
				// Converts the timer through TimerParcel, attaches a device of the same type and
				// id, and sets only the active flag before saving it as an update.
				ScheduledAction newTimer = TimerParcel.fromTimerData(timer).toTimerData();
				newTimer.createDevice(timer.getDevice().getType(), timer.getDevice().getDeviceId());
				newTimer.setActive(action == MenuAction.Enable);
				this.saveTimer(timer.getDevice(), newTimer);
			} catch (ParseException e) {
				/* ignored */
			}
		}
		return true;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Code 10 is an add: the new timer and its device come back in the result extras, and
		// nothing is sent unless both are present.
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				TimerParcel timer = result.getParcelableExtra("nl.daldevio.timer.Timer");
				Device dev = DeviceReferenceHelper.getDeviceFromBundle(result.getExtras());
				if (timer != null && dev != null) {
					lastDeviceName = dev.getName();
					ScheduledAction action = timer.toTimerData();
					// Adds use the timed request class for each device type; devices that are
					// neither Somfy nor Scene are cast to SwitchDevice.
					if (dev.getType() == DeviceType.Somfy) {
						this.saveTask = new ConfigTask(this, new SomfyTimedDevice(app.getConnection(),
								(SomfyDevice) dev, action));
					} else if (dev.getType() == DeviceType.Scene) {
						this.saveTask = new ConfigTask(this, new SceneObjectCommand(app.getConnection(),
								(SceneDevice) dev, action));
					} else {
						this.saveTask = new ConfigTask(this, new SwitchTimedDevice(app.getConnection(),
								(SwitchDevice) dev, action));
					}
					this.saveTask.execute();
				}
			}
		} else if (requestCode == 20) {
			if (resultCode == Activity.RESULT_OK) {
				TimerParcel oldTimer = result.getParcelableExtra("nl.daldevio.timer.EditTimer");
				TimerParcel timer = result.getParcelableExtra("nl.daldevio.timer.Timer");
				// An edit is saved only when the returned timer differs from the EditTimer extra,
				// as judged by TimerParcel.equals.
				if (timer != null && !oldTimer.equals(timer)) {
					Device dev = DeviceReferenceHelper.getDeviceFromBundle(result.getExtras());
					ScheduledAction action = timer.toTimerData();
					// The device is attached from the result's device type and id before saving.
					action.createDevice(dev.getType(), dev.getDeviceId());
					this.saveTimer(dev, action);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, result);
		}
	}

	/**
	 * Sends an update of an existing timer with the status request class for the device type. The
	 * cast uses timer.getDevice(), so callers attach the device first, as onAction and
	 * onActivityResult do.
	 */
	private void saveTimer(Device dev, ScheduledAction timer) {
		if (dev.getType() == DeviceType.Somfy) {
			this.saveTask = new ConfigTask(this, new SomfyTimedStatusDevice(app.getConnection(),
					(SomfyDevice) timer.getDevice(), timer));
		} else if (dev.getType() == DeviceType.Scene) {
			this.saveTask = new ConfigTask(this, new SceneObjectUpdateCommand(app.getConnection(),
					(SceneDevice) timer.getDevice(), timer));
		} else {
			this.saveTask = new ConfigTask(this, new SwitchTimedStatusDevice(app.getConnection(),
					(SwitchDevice) timer.getDevice(), timer));
		}
		this.saveTask.execute();
	}

	@Override
	public final void onComplete(DeviceRequest req, Result res) {
		if (req instanceof ScheduleRequest) {
			ScheduleRequest conf = (ScheduleRequest) req;
			if (res == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_add_timer), Toast.LENGTH_SHORT).show();
			} else {
				Toast
						.makeText(getActivity(), getString(R.string.pref_timer_added, lastDeviceName),
								Toast.LENGTH_SHORT).show();
				// On success the added schedule gets its device attached and is appended to the
				// application's timer list before the reload.
				ScheduledAction a = conf.getSchedule();
				a.createDevice(conf.getDevice2().getType(), conf.getDevice2().getDeviceId());
				app.getTimers().add(a);
			}
			this.reloadTimers();
		}
		if (req instanceof TimerRequest) {
			if (res == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_update_timer), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), getString(R.string.pref_timer_updated, lastDeviceName),
						Toast.LENGTH_SHORT).show();
			}
			this.reloadTimers();
		} else if (req instanceof RealtimeRequest) {
			if (res == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_remove_timer), Toast.LENGTH_SHORT).show();
			} else {
				Toast
						.makeText(getActivity(), getString(R.string.pref_timer_removed, lastDeviceName),
								Toast.LENGTH_SHORT).show();
			}
			this.reloadTimers();
		}
	}

	private void reloadTimers() {
		// Hides the list until onUsagesLoaded receives the fresh timers.
		this.setListShown(false);
		this.loadTask = new HistoryTask(this);
		this.loadTask.execute();
	}

	@Override
	public final void onUsagesLoaded(Result res, List<ScheduledAction> usages) {
		// On a failed load nothing is updated and the list stays hidden.
		if (res == Result.Success) {
			// The loaded list replaces the application's cache, which onResume reads.
			app.setTimers(usages);
			this.timers = usages;
			this.updateList();
			this.setListShown(true);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.loadSunTimes();
		// Shows the cached timers straight away while the sun times load.
		this.timers = app.getTimers();
		this.updateList();
	}

	/**
	 * Day index 0 to 6 with Sunday as 0, taken from Calendar.DAY_OF_WEEK, which runs from 1
	 * (Sunday) to 7.
	 */
	private static int todayIndex() {
		Calendar c = Calendar.getInstance();
		return (c.get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * Collects timers whose days include the given index; timers whose days include 7 appear only
	 * under today's index.
	 */
	private List<ScheduledAction> timersForDay(int day) {
		ArrayList<ScheduledAction> rv = new ArrayList<ScheduledAction>();
		int today = todayIndex();
		for (ScheduledAction timer : this.timers) {
			if (timer.getDays().contains(day) || (today == day && timer.getDays().contains(7))) {
				rv.add(timer);
			}
		}
		return rv;
	}

	/**
	 * Lists day indices starting at today and wrapping around, e.g. today 3 gives 3, 4, 5, 6, 0,
	 * 1, 2.
	 */
	private static List<Integer> weekdayOrder() {
		ArrayList<Integer> rv = new ArrayList<Integer>();
		int today = todayIndex();
		for (int i = today; i < 7; i++) {
			rv.add(i);
		}
		for (int i = 0; i < today; i++) {
			rv.add(i);
		}
		return rv;
	}

	private void loadSunTimes() {
		this.sunTimesTask = new InfoTask(this);
		this.sunTimesTask.execute();
	}

	/**
	 * Maps indices 0 to 6 to day name strings, starting with Sunday; any other value gives an
	 * empty string.
	 */
	private String dayName(int day) {
		String name = "";
		switch (day) {
			case 0 :
				name = getString(R.string.day_sunday);
				break;
			case 1 :
				name = getString(R.string.day_monday);
				break;
			case 2 :
				name = getString(R.string.day_tuesday);
				break;
			case 3 :
				name = getString(R.string.day_wednesday);
				break;
			case 4 :
				name = getString(R.string.day_thursday);
				break;
			case 5 :
				name = getString(R.string.day_friday);
				break;
			case 6 :
				name = getString(R.string.day_saturday);
				break;
		}
		return name;
	}

	/**
	 * Rebuilds every row from this.timers: a trigger row with the sun times or a loading message,
	 * then for each day in weekdayOrder a title row followed by its timer rows or a no-timers row.
	 * Does nothing while timers is null.
	 */
	private void updateList() {
		// Finishes any open action dialog before its rows are replaced.
		this.cancelActionMode();
		if (this.timers != null) {
			List<ListRow> items = new ArrayList<ListRow>();
			List<Integer> weekdayOrder = weekdayOrder();
			if (sunrise != null && sunset != null) {
				items.add(new TriggerRowItem(getString(R.string.todays_sunrise_sunset_time, sunrise, sunset)));
			} else {
				items.add(new TriggerRowItem(getString(R.string.timerlist_loading_sunrise)));
			}
			for (Integer i : weekdayOrder) {
				List<ScheduledAction> timersForDay = timersForDay(i);
				String dayName = dayName(i);
				// Capitalizes the first letter of the title only; the no-timers row below still
				// uses the uncapitalized name.
				dayName = dayName.substring(0, 1).toUpperCase() + dayName.substring(1);
				// Today's title wraps the day name in the day_today string.
				if (todayIndex() != i) {
					items.add(new TitleRow(dayName));
				} else {
					items.add(new TitleRow(getString(R.string.day_today, dayName)));
				}
				if (timersForDay.size() > 0) {
					for (ScheduledAction action : timersForDay) {
						items.add(new TimerRow(action));
					}
				} else {
					items.add(new DisabledTextRow(R.drawable.ic_action_info, getString(R.string.timerlist_no_timers),
							getString(R.string.timerlist_no_timers_descr, dayName(i))));
				}
			}
			adapter.setItems(items);
		}
	}

	@Override
	public final void onInfoLoaded(Result res, String sunrise, String sunset) {
		// A failed load starts another request right away, while the list is on screen; onResume
		// loads the sun times again.
		this.sunTimesTask = null;
		// Ignores results that arrive when the fragment is not resumed.
		if (!isResumed()) {
			return;
		}
		if (res == Result.Success) {
			this.sunrise = sunrise;
			this.sunset = sunset;
			this.updateList();
		} else {
			this.loadSunTimes();
		}
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		this.cancelActionMode();
	}

	@Override
	public final boolean onSelectionChanged(Object item, boolean checked) {
		if (checked) {
			adapter.setSelectedTimer((ScheduledAction) item);
		} else if (adapter.getSelectedTimer() != null && adapter.getSelectedTimer().equals((ScheduledAction) item)) {
			adapter.setSelectedTimer(null);
		}
		return false;
	}

}
