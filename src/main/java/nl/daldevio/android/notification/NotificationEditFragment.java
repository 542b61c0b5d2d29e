/*
 * Builds or edits one alert rule for a chosen device on a preference screen; the rule can notify
 * selected receivers, run an action, or both. onActivityCreated restores the rule and device from
 * arguments or saved state, then either shows a device picker or calls refreshPreferences, which
 * rebuilds every category from the current rule snapshot and starts an asynchronous receiver load
 * whose callback, onLoaded, fills in the receiver checkboxes. Saving reads the screen back through
 * getSelectedReceiverIds and buildNotificationParcel, runs an add or edit task behind a progress
 * dialog, and the onComplete callbacks dismiss the dialog, report the outcome and navigate back.
 * The two enabled flags, the device and the rule snapshot are shared state that decide which
 * preferences exist, which title and menu state show, and what gets saved.
 */
package nl.daldevio.android.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.preference.CheckBoxPreference;
import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.DeviceReferenceHelper;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.probe.ProbeCallback;
import nl.daldevio.android.task.device.probe.ProbeTask;
import nl.daldevio.android.task.device.probe.SubProbeTask;
import nl.daldevio.android.task.device.pair.PairCallback;
import nl.daldevio.android.notification.action.NotificationActionParcel;
import nl.daldevio.android.notification.action.NotificationActionPreference;
import nl.daldevio.android.notification.alerts.events.EventProviderFactory;
import nl.daldevio.android.notification.alerts.events.EventTypeProvider;
import nl.daldevio.android.notification.alerts.events.EventWithValueProvider;
import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.android.preference.TimePreference;
import nl.daldevio.android.tasks.entity.EntityLoadListener;
import nl.daldevio.android.tasks.entity.EntityLoadTask;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.notification.NotificationAddRequest;
import nl.daldevio.notification.NotificationEditRequest;
import nl.daldevio.notification.NotificationRemoveRequest;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device.SensorType;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

/**
 * Serves as the callback target for the config, probe, pair and entity load tasks, so every task
 * result comes back through the onComplete overloads or onLoaded below.
 */
public final class NotificationEditFragment extends SPreferenceFragment implements ConfigCallback, ProbeCallback, PairCallback, EntityLoadListener {
	private CheckBoxPreference actionEnabledPreference;
	/**
	 * Written to saved state and read back on restore; refreshPreferences keeps the action
	 * preference only while this is true, and buildNotificationParcel attaches the action only
	 * then.
	 */
	protected boolean actionEnabled;
	/**
	 * While false, refreshPreferences drops the sound preference and the receivers category and
	 * skips loading receivers.
	 */
	protected boolean notificationEnabled;
	private ProgressDialog progressDialog;
	private AlertDialog deleteDialog;
	private CheckBoxPreference notificationEnabledPreference;
	private PreferenceCategory eventsCategory;
	private PreferenceCategory receiversCategory;
	private PreferenceCategory conditionsCategory;
	private TimePreference startTimePreference;
	private TimePreference endTimePreference;
	private NotificationDaySelectionPreference daySelectionPreference;
	private NotificationSoundPreference soundPreference;
	private PreferenceCategory actionCategory;
	private PreferenceCategory notificationsCategory;
	private EventTypeProvider eventProvider;
	private EntityLoadTask loadReceiversTask;
	private RegistrationIdReceiver registrationReceiver;
	private ProbeTask saveTask;
	/**
	 * Its id is compared with receiver ids in onLoaded to find this handset's own entry; a
	 * negative id makes the screen offer registration instead.
	 */
	private NotificationPreferences localDeviceInfo = DaldeVioApplication.getInstance().createNotifier();
	
	public ConfigTask configTask;

	/**
	 * Current rule snapshot, which seeds every preference in refreshPreferences; it stays null for
	 * a new rule until a full refresh or a restore fills it.
	 */
	NotificationParcel notification = null;
	private NotificationActionParcel actionParcel = null;
	nl.daldevio.device2.Device device = null;
	/**
	 * True only when the arguments carry a rule; it picks the edit or save menu, the edit or add
	 * request, and the wording of messages.
	 */
	private boolean isEditMode = false;
	/**
	 * Kept apart from the snapshot so that an edit save, which passes includeId, still sends the
	 * rule's own id.
	 */
	private int notificationId = 0;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		Log.d("NotificationEditFragment", "Arguments: " + getArguments());
		Log.d("NotificationEditFragment", "State    : " + savedInstanceState);

		// Arguments carrying a rule mean an existing rule is being edited, and its device is
		// rebuilt from that rule.
		if (getArguments() != null && getArguments().containsKey("nl.daldevio.notification.Notification")) {
			isEditMode = true;
			notification = getArguments().getParcelable("nl.daldevio.notification.Notification");
			
			if (notification != null) {
				device = NotificationCenter.createDevice(notification);
				notificationId = notification.getId();
				isEditMode = true;
			}
		}

		// Saved state is read after the arguments, so a stored snapshot replaces the rule from the
		// arguments and keeps edits made before the restart.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("nl.daldevio.notification.Notification")) {
				notification = savedInstanceState.getParcelable("nl.daldevio.notification.Notification");
				
				if (notification != null) {
					device = NotificationCenter.createDevice(notification);
				}
			}
			
			// The stored device reference is only a fallback, used when no snapshot could rebuild
			// the device.
			if (device == null && savedInstanceState.containsKey("nl.daldevio.device")) {
				device = DeviceReferenceHelper.getDeviceFromBundle(savedInstanceState);
			}

			// Each current value is passed as the default, so a missing key leaves the flag
			// unchanged.
			actionEnabled = savedInstanceState.getBoolean(
					"nl.daldevio.notification.actionEnabled",
					actionEnabled);
			
			notificationEnabled = savedInstanceState.getBoolean(
					"nl.daldevio.notification.notificationEnabled",
					notificationEnabled);
		}
		
		if (notification != null) {
			if (notification.getAction() != null) {
				actionParcel = new NotificationActionParcel(notification.getAction());
			}
			
			// The OR keeps a flag already set from saved state. For example, a rule with two
			// receivers and no action gives notificationEnabled true and leaves actionEnabled
			// false unless saved state set it.
			actionEnabled = actionEnabled || actionParcel != null;
			notificationEnabled = notificationEnabled || notification.getReceivers().size() > 0;
		} else {
		
			// For a new rule, the isAction argument picks action mode, and exactly one of the two
			// modes starts enabled.
			if (getArguments() != null) {
				actionEnabled = getArguments().getBoolean("nl.daldevio.notification.isAction", false);
			}
		
			notificationEnabled = !actionEnabled;
		}
		
		// Registered here and unregistered in onDetach; it listens for the registration-id-changed
		// broadcast while the fragment is attached.
		registrationReceiver = new RegistrationIdReceiver(this);
		getActivity().registerReceiver(registrationReceiver, new IntentFilter("nl.daldevio.android.REGISTRATION_ID_CHANGED"));

		updateTitle();

		// Without a device, the screen holds only a picker, and onItemClick at position 0 opens it
		// at once; its change listener receives the chosen device.
		if (device == null) {
			NotificationDevicePickerPreference devicePicker = new NotificationDevicePickerPreference(getActivity(), null);
			devicePicker.setForAction(actionEnabled);
			devicePicker.setKey("device");
			devicePicker.setPersistent(false);
			devicePicker.setTitle(R.string.select_sensor);
			devicePicker.setDialogTitle(R.string.select_sensor);
			devicePicker.setOnPreferenceChangeListener(new DeviceChangeListener(this));
			
			// Loading the XML first makes sure a preference screen exists before it is emptied and
			// given the picker.
			addPreferencesFromResource(R.xml.notification_add_prefs);
			getPreferenceScreen().removeAll();
			getPreferenceScreen().addPreference(devicePicker);
			
			getPreferenceScreen().onItemClick(null, null, 0, 0);
		} else {
			refreshPreferences(false);
		}
		
		refreshTitleAndMenu();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		
		if (registrationReceiver != null) {
			getActivity().unregisterReceiver(registrationReceiver);
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first stops items from piling up each time refreshTitleAndMenu invalidates the
		// menu.
		menu.clear();
		
		inflater.inflate(isEditMode? R.menu.edit_menu : R.menu.save_menu, menu);
		MenuItem saveItem = menu.findItem(R.id.menu_save);

		// Edit mode leaves save as inflated. Add mode disables it when action mode has no action
		// chosen yet, or when both modes are off; for example, a new action with nothing picked
		// shows the inactive icon.
		if (!isEditMode) {
			NotificationActionPreference action = (NotificationActionPreference) findPreference("action");
			
			boolean enableSave = true;
			if (actionEnabled && (action == null || action.getAction() == null)) {
				enableSave = false;
			}
			
			if (!actionEnabled && !notificationEnabled) {
				enableSave = false;
			}
			
			if (enableSave) {
				saveItem.setEnabled(true);
				saveItem.setIcon(R.drawable.ic_action_accept);
			} else {
				saveItem.setEnabled(false);
				saveItem.setIcon(R.drawable.ic_action_accept_inactive);
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_delete:

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Both texts name the device, and the message differs for rules with an action; cancel
			// and confirm each go to a listener that holds this fragment.
			builder.setTitle(String.format(getString(R.string.pref_notification_remove), device.getName()));
			builder.setMessage(String.format(getString(notification.getAction() == null? R.string.pref_notification_remove_text : R.string.pref_notification_remove_act_text), device.getName()));
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
			builder.setPositiveButton(R.string.dialog_remove, new ConfirmClickListener(this));

			deleteDialog = builder.create();
			deleteDialog.show();
			return true;
			
		case R.id.menu_save:			
			// These defaults stand when there is no event list, as for motion, doorbell or smoke
			// sensors, which only show a summary.
			EventType deviceEvent = EventType.True;
			List<Integer> selectedReceiverIds = getSelectedReceiverIds();
			int deviceTrigger = -1;
			
			// eventProvider is set only for non-sensor devices; a contact sensor's list value is
			// parsed instead, so "4" becomes EventType.fromCode(4).
			ListPreference eventPreference = (ListPreference) findPreference("event");
			if (eventPreference != null) {
				if (eventProvider != null) {
					deviceEvent = eventProvider.getDevice();
					if (eventProvider instanceof EventWithValueProvider) {
						deviceTrigger = ((EventWithValueProvider) eventProvider).getValue();
					}
				} else {
					deviceEvent = EventType.fromCode(Integer.parseInt(eventPreference.getValue()));
				}
			}
			
			// Times are formatted in 24-hour form, so 7:05 PM becomes "19:05".
			String start = new SimpleDateFormat("HH:mm").format(startTimePreference.getCalendar().getTime());
			String end   = new SimpleDateFormat("HH:mm").format(endTimePreference.getCalendar().getTime());
			List<Integer> days = daySelectionPreference.getSelectedDays();
			int sound = soundPreference.getSelectedSound().getId();
			
			Log.d("NotificationEditFragment", "Receivers: " + selectedReceiverIds);
			Log.d("NotificationEditFragment", "Device   : " + device);
			Log.d("NotificationEditFragment", "Event    : " + deviceEvent);
			Log.d("NotificationEditFragment", "Trigger  : " + deviceTrigger);
			Log.d("NotificationEditFragment", "Sound    : " + soundPreference.getSelectedSound().getName());
			
			// Edit sends a full parcel built with the rule id, while add passes the device, event,
			// trigger, receivers, times, days, sound and action as separate values.
			if (isEditMode) {
				saveTask = new SubProbeTask(this, new NotificationEditRequest(
						DaldeVioApplication.getInstance().getConnection(),
						buildNotificationParcel(true)));
			} else {
				saveTask = new ProbeTask(this, new NotificationAddRequest(
						DaldeVioApplication.getInstance().getConnection(), device, deviceEvent,
						deviceTrigger, selectedReceiverIds,
						start, end, days, sound, actionParcel));
			}
			saveTask.execute();
			
			String message = null;
			String title = null;
			
			// The dialog gets a title and text only while the task is unfinished; otherwise both
			// stay null and showProgress dismisses instead of showing.
			if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
				title = isEditMode? getString(R.string.saving) : getString(R.string.adding);
				
				// isNotificationMode picks the wording; for example, action on with no receivers
				// checked gives the action texts.
				message = isNotificationMode()?
						isEditMode?
						getString(R.string.please_wait_while_notification_update) :
							getString(R.string.please_wait_while_notification_add) :
								isEditMode?
								getString(R.string.please_wait_while_action_update) :
									getString(R.string.please_wait_while_action_add);
			}
			
			showProgress(title, message);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected final String getRemovingText() {
		return getResources().getString(R.string.pref_notification_removing);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data != null) {
			if (data.getExtras() != null && data.getExtras().containsKey("nl.daldevio.notification.NotificationAction")) {
				// A returned action replaces the current one, and the screen and menu are rebuilt
				// to show it, keeping what was chosen on the screen.
				actionParcel = data.getExtras().getParcelable("nl.daldevio.notification.NotificationAction");
				// A full refresh captures the current screen into the snapshot before rebuilding,
				// so the other choices survive.
				refreshPreferences(true);
				refreshTitleAndMenu();
			}
		}
		
		// The base class still gets every result after the action has been taken in.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Stores the rule and a device reference so the restore path in onActivityCreated can
		// rebuild both.
		if (notification != null) {
			outState.putParcelable("nl.daldevio.notification.Notification", notification);
		}
		
		if (device != null) {
			outState.putParcelable("nl.daldevio.device", new DeviceReference(device));
		}
		
		// The same key then receives a snapshot of the current screen, so unsaved edits survive a
		// restart; with no device that snapshot is null.
		outState.putParcelable("nl.daldevio.notification.Notification", buildNotificationParcel(false));
		outState.putBoolean("nl.daldevio.notification.actionEnabled", actionEnabled);
		outState.putBoolean("nl.daldevio.notification.notificationEnabled", notificationEnabled);
	}
		
	/**
	 * A full refresh must capture the screen before removeAll, because buildNotificationParcel
	 * reads the very preferences about to be discarded. It returns early without a device, since
	 * every category depends on the device type.
	 */
	protected final void refreshPreferences(boolean fullRefresh) {
		if (fullRefresh) {
			notification = buildNotificationParcel(false);
		}
		
		if (device == null) {
			return;
		}
		
		if (getPreferenceScreen() != null) {
			getPreferenceScreen().removeAll();
		}
		addPreferencesFromResource(R.xml.notification_add_prefs);

		eventsCategory = (PreferenceCategory) findPreference("events");
		// Each category from the XML is emptied and refilled in code below, so a rebuild never
		// leaves stale entries.
		eventsCategory.removeAll();
		
		receiversCategory = (PreferenceCategory) findPreference("receivers");
		receiversCategory.removeAll();

		conditionsCategory = (PreferenceCategory) findPreference("conditions");
		conditionsCategory.removeAll();
		
		soundPreference = (NotificationSoundPreference) findPreference("sound");
		soundPreference.loadSounds(device);
		
		// An existing rule's sound is matched by id, and selectedSound stays null if no option
		// matches; a new rule takes the option at index 1, so at least two options must exist.
		SoundOption selectedSound = null;
		if (notification != null) {
			int soundid = notification.getSoundId();
			for (SoundOption soundOption : NotificationSounds.buildSoundOptions(device)) {
				if (soundOption.getId() == soundid) {
					selectedSound = soundOption;
					break;
				}
			}
		} else {
			selectedSound = NotificationSounds.buildSoundOptions(device).get(1);
		}
		
		soundPreference.setSelectedSound(selectedSound);
		
		actionCategory = (PreferenceCategory) findPreference("actionc");
		actionEnabledPreference = (CheckBoxPreference) findPreference("action_enabled");
		actionEnabledPreference.setChecked(actionEnabled);
		actionEnabledPreference.setOnPreferenceChangeListener(new HiddenToggleListener(this));
		// With the action off, the action preference is removed; otherwise it is given the current
		// action parcel, this fragment and a change listener.
		if (!actionEnabled) {
			actionCategory.removePreference(findPreference("action"));
		} else {
			NotificationActionPreference action = (NotificationActionPreference) findPreference("action");
			action.setAction(actionParcel);
			action.setFragment(this);
			action.setOnPreferenceChangeListener(new RefreshOnChangeListener(this));
		}

		// Smoke sensors lose the whole action category, whatever the flag says.
		if (device.getType() == DeviceType.Sensor && ((SensorDevice) device).getSensorType() == SensorType.Smoke) {
			getPreferenceScreen().removePreference(actionCategory);
		}

		notificationsCategory = (PreferenceCategory) findPreference("notificationsc");
		notificationEnabledPreference = (CheckBoxPreference) findPreference("notification_enabled");
		notificationEnabledPreference.setChecked(notificationEnabled);
		notificationEnabledPreference.setOnPreferenceChangeListener(new EnabledChangeListener(this));
		// receiversCategory was emptied above and is now detached, so getSelectedReceiverIds
		// returns an empty list while notifications are off.
		if (!notificationEnabled) {
			notificationsCategory.removePreference(findPreference("sound"));
			getPreferenceScreen().removePreference(receiversCategory);
		}

		if (device.getType() == DeviceType.Sensor) {
			SensorDevice sensor = (SensorDevice) device;

			switch (sensor.getSensorType()) {
			case Contact:

				CharSequence[] entities = {
						getString(R.string.contact_opened),
						getString(R.string.contact_closed),
						getString(R.string.contact_opened_or_closed) };

				// Values map in order to the entries: opened "1", closed "0", opened or closed
				// "4"; an existing rule's event code picks the selected entry.
				CharSequence[] values = { "1", "0", "4" };
				if (notification != null) {
					addEventList(entities, values, Integer.toString(notification.getEvent().getCode()));
				} else {
					addEventList(entities, values, null);
				}
				break;

			// These sensors have one fixed event shown as a summary with no "event" key, so saving
			// keeps EventType.True.
			case Motion:
				addEventSummary(R.string.motion_detected);
				break;

			case Doorbell:
				addEventSummary(R.string.doorbell_pressed);
				break;
				
			case Smoke:
				addEventSummary(R.string.smoke_detected);
				break;
				
			default:
				break;
			}
		} else {
			// Other device types hand the event UI to a provider; a type without one is fatal,
			// because saving needs the provider's event.
			eventProvider = EventProviderFactory.create(getActivity(),
					device.getType());
			if (eventProvider == null) {
				throw new RuntimeException("No event provider found for "
						+ device.getType());
			}
			
			if (notification != null) {
				eventProvider.populate(eventsCategory, notification);
			} else {
				eventProvider.populate(eventsCategory, null);
			}
		}

		// A new rule spans the whole day, from 00:00 to 23:59.
		if (notification != null) {
			startTimePreference = addTimePreference(getSherlockActivity().getString(R.string.start_time), notification.getStartTime());
			endTimePreference = addTimePreference(getSherlockActivity().getString(R.string.end_time), notification.getEndTime());
		} else {
			startTimePreference = addTimePreference(getSherlockActivity().getString(R.string.start_time), "00:00");
			endTimePreference = addTimePreference(getSherlockActivity().getString(R.string.end_time), "23:59");
		}
		
		addDaySelection();

		// Receivers load only when notifications are on, since otherwise their category is off the
		// screen.
		if (notificationEnabled) {
			loadReceivers();
		}
		
		refreshTitleAndMenu();
	}
	
	final void refreshTitleAndMenu() {
		updateTitle();
		getActivity().supportInvalidateOptionsMenu();
	}
	
	/**
	 * True when the action is off or any receiver is checked; for example, action on with zero
	 * receivers gives false, and the action wording is used.
	 */
	private boolean isNotificationMode() {
		return !this.actionEnabled || getSelectedReceiverIds().size() > 0;
	}
	
	private void updateTitle() {
		if (device != null) {
			getActivity().setTitle(getString(isNotificationMode()? R.string.notification_for_device : R.string.action_for_device, device.getName()));
			getSherlockActivity().getSherlock().getActionBar().setIcon(DeviceNavigator.getListIconResource(device));
		} else {
			getActivity().setTitle(isNotificationMode()? R.string.add_notification : R.string.add_action);
		}
	}

	/**
	 * The loading placeholder shows until onLoaded replaces it with checkboxes.
	 */
	final void loadReceivers() {
		showReceiverLoading(true);
		loadReceiversTask = new EntityLoadTask(this);
		loadReceiversTask.execute();
	}
	
	private void showReceiverLoading(boolean show) {
		// Emptying first stops the placeholder and earlier checkboxes from piling up across
		// reloads.
		receiversCategory.removeAll();
		if (show) {
			LoadingPreference receiverCheckBox = new LoadingPreference(getActivity());
			receiverCheckBox.setTitle(R.string.loading);
			receiversCategory.addPreference(receiverCheckBox);
		}
	}

	@Override
	public final void onLoaded(final Result result, final List<nl.daldevio.model.Device> devices) {
		// A result that arrives while the fragment isn't visible is dropped, and the placeholder
		// stays.
		if (!isVisible()) {
			return;
		}
		
		showReceiverLoading(false);
		if (result == Result.Success) {
			// The first pass adds only this handset's entry, named "android", so it sits above all
			// the others; a new rule checks it by default.
			final int localDeviceId = localDeviceInfo.getId();
			Collections.sort(devices, new NameComparator(this));
			
			for (final nl.daldevio.model.Device device : devices) {
				if (localDeviceId == device.getId()) {
					if (!device.getName().equals("android")) {
						continue;
					}
					
					final CheckBoxPreference ckp = new CheckBoxPreference(getActivity());
					ckp.setTitle(device.getType());
					if (notification == null) {
						ckp.setChecked(true);
					} else {
						ckp.setChecked(notification.containsReceiver(device.getId()));
					}
					// The default value mirrors the checked state, so it reflects the rule as
					// loaded.
					ckp.setDefaultValue(ckp.isChecked());
					// The key is the receiver id, which getSelectedReceiverIds parses back when
					// saving.
					ckp.setKey(Integer.toString(device.getId()));
					ckp.setSummary(R.string.this_device);
					ckp.setIcon(R.drawable.ic_action_notification_android_me);
					ckp.setPersistent(false);
					ckp.setOnPreferenceChangeListener(new RefreshListener(this));
					receiversCategory.addPreference(ckp);
				}
			}
			
			// The second pass adds every other receiver in name order, with an icon chosen by
			// name; for a new rule these start unchecked.
			for (final nl.daldevio.model.Device device : devices) {
				if (localDeviceId != device.getId()) {
					CheckBoxPreference ckp = new CheckBoxPreference(getActivity());
					ckp.setTitle(device.getType());
					ckp.setKey(Integer.toString(device.getId()));
					ckp.setPersistent(false);
					
					String deviceName = device.getName();
					int image = R.drawable.transparent;
					if (deviceName.equals("android")) {
						image = R.drawable.ic_action_notification_android;
					} else if (deviceName.equals("apple")) {
						image = R.drawable.ic_action_notification_apple;
					} else if (deviceName.equals("email")) {
						image = R.drawable.ic_action_notification_email;
					}
					ckp.setIcon(image);
					
					if (notification != null) {
						ckp.setChecked(notification.containsReceiver(device.getId()));
					} 
					
					ckp.setDefaultValue(ckp.isChecked());
					ckp.setOnPreferenceChangeListener(new ReloadListener(this));
					receiversCategory.addPreference(ckp);
				}
			}
			
			// A negative local id means this handset isn't registered, so a keyless entry offers
			// registration, and getSelectedReceiverIds skips it.
			if (localDeviceId < 0) {
				Preference preference = new Preference(getActivity());
				preference.setIcon(R.drawable.ic_action_add);
				preference.setTitle(R.string.register_this_device);
				preference.setOnPreferenceClickListener(new ManageClickListener(this));
				receiversCategory.addPreference(preference);	
			}
			refreshTitleAndMenu();
		} else {
			// Without a receiver list the screen can't work, so it reports the failure and leaves.
			Toast.makeText(getActivity(), getString(R.string.failed_to_receive_list_of_receivers), Toast.LENGTH_SHORT).show();
			DetailsNavigator.navigateBack(this);
		}
	}

	private void addDaySelection() {
		daySelectionPreference = new NotificationDaySelectionPreference(getActivity());
		
		daySelectionPreference.setIcon(R.drawable.ic_action_date);
		daySelectionPreference.disableRepeat();
		daySelectionPreference.setTitle(R.string.days);
		daySelectionPreference.setDialogTitle(R.string.days);
		daySelectionPreference.setSummary(R.string.every_day);
		daySelectionPreference.setEntries(R.array.notification_time_interval);
		daySelectionPreference.setEntryValues(R.array.notification_time_interval_values);

		// A new rule selects all seven days, indices 0 to 6.
		List<Integer> days = new ArrayList<Integer>();
		if (notification == null) {
			for (int index = 0; index < 7; index++) {
				days.add(index);
			}
		
			daySelectionPreference.setSelectedDays(days);
		} else {
			daySelectionPreference.setSelectedDays(notification.getDays());
		}
		
		conditionsCategory.addPreference(daySelectionPreference);
	}
	
	/**
	 * The summary has no key, so findPreference("event") doesn't find it and saving keeps the
	 * default event.
	 */
	private void addEventSummary(int eventType) {
		Preference preference = new Preference(getActivity());
		preference.setIcon(R.drawable.ic_action_event_type);
		preference.setTitle(R.string.event);
		preference.setSummary(eventType);
		eventsCategory.addPreference(preference);
	}

	private void addEventList(CharSequence[] entities, CharSequence[] values,
			String defaultValue) {
		ListPreference preference = new ListPreference(getActivity());
		preference.setIcon(R.drawable.ic_action_event_type);
		preference.setKey("event");
		preference.setTitle(R.string.event);
		preference.setDialogTitle(R.string.select_event);
		preference.setPersistent(false);

		preference.setEntries(entities);
		preference.setEntryValues(values);

		// A known value is selected and shown as the summary; without one, the first entry only
		// becomes the summary and the default value.
		if (defaultValue != null) {
			preference.setValue(defaultValue);
			preference.setDefaultValue(defaultValue);
			updateEventSummary(preference, defaultValue);
		} else {
			preference.setSummary(entities[0]);
			preference.setDefaultValue(values[0]);
		}

		preference.setOnPreferenceChangeListener(new ListChangeListener(this));
		eventsCategory.addPreference(preference);
	}

	private TimePreference addTimePreference(String string, String time) {
		TimePreference preference =  new TimePreference(getActivity(), null);
		preference.setTitle(string);
        preference.setIcon(R.drawable.ic_action_time);
        preference.setDialogTitle(string);
        preference.setDialogLayoutResource(R.layout.timer_preference);
        preference.setPersistent(false);

        // A null time falls back to "00:00" for both the summary and the picker.
        preference.setSummary(time == null? "00:00" : time);
        preference.setTime(time == null? "00:00" : time);
        
        preference.setOnPreferenceChangeListener(new TimeChangeListener(this));
        
        conditionsCategory.addPreference(preference);
        return preference;
	}

	/**
	 * Scans the values for the one matching newValue and shows its entry as the summary; no match
	 * leaves the summary as it was.
	 */
	static void updateEventSummary(ListPreference listpreference, String newValue) {
		for (int i = 0; i < listpreference.getEntryValues().length; i++) {
			if (listpreference.getEntryValues()[i].equals(newValue)) {
				listpreference.setSummary(listpreference.getEntries()[i]);
			}
		}
	}

	/**
	 * Only the keyed children are checkboxes, whose keys are receiver ids, so the list comes out
	 * in screen order; a null category gives an empty list.
	 */
	private List<Integer> getSelectedReceiverIds() {
		List<Integer> selectedReceiverIds = new ArrayList<Integer>();
		if (receiversCategory != null) {
			for (int index = 0; index < receiversCategory.getPreferenceCount(); index++) {
				Preference preference = receiversCategory.getPreference(index);
				if (preference.getKey() != null) {
					CheckBoxPreference checkbox = (CheckBoxPreference) preference;
					if (checkbox.isChecked()) {
						selectedReceiverIds.add(Integer.parseInt(preference.getKey()));
					}
				}
			}
		}
		
		return selectedReceiverIds;
	}
		
	@SuppressLint("SimpleDateFormat") 
	private NotificationParcel buildNotificationParcel(boolean includeId) {
		NotificationParcel notification = null;
		if (device != null) {
			Rule rule = new Rule();
			rule.setSensorId(device.getDeviceId());
			if (device instanceof SensorDevice) {
				SensorDevice sensorDevice = ((SensorDevice) device);
				rule.setSensorType(nl.daldevio.model.SensorType.fromSensorKind(sensorDevice.getSensorType()));
			} else {
				rule.setSensorType(nl.daldevio.model.SensorType.fromDeviceType(device.getType()));
			}

			// These defaults stand when there is no "event" list, matching what the save menu
			// sends for sensors with a fixed event.
			EventType deviceEvent = EventType.True;
			double deviceTrigger = -1;
			
			ListPreference eventPreference = (ListPreference) findPreference("event");
			if (eventPreference != null) {
				if (eventProvider == null) {
					deviceEvent = EventType.fromCode(Integer.parseInt(eventPreference.getValue()));
				} else {
					deviceEvent = eventProvider.getDevice();
					if (eventProvider instanceof EventWithValueProvider) {
						// Saving with an id takes the trigger from getValue(). Snapshots for
						// state and refresh take getConvertedValue() instead.
						if (includeId) {
							deviceTrigger = ((EventWithValueProvider) eventProvider).getValue();
						} else {
							deviceTrigger = ((EventWithValueProvider) eventProvider).getConvertedValue();
						}
					}
				}
			}
			
			rule.setEvent(deviceEvent);
			rule.setTrigger(deviceTrigger);
			rule.setReceivers(getSelectedReceiverIds());
			rule.setActive(true);
			rule.setSoundId(soundPreference.getSelectedSound().getId());
			rule.setStartTime(new SimpleDateFormat("HH:mm").format(startTimePreference.getCalendar().getTime()));
			rule.setEndTime(new SimpleDateFormat("HH:mm").format(endTimePreference.getCalendar().getTime()));
			rule.setDays(daySelectionPreference.getSelectedDays());
			
			// The action goes into the rule only while action mode is on, even though actionParcel
			// may still hold one.
			if (actionEnabled) {
				rule.setAction(actionParcel);
			}
			
			if (includeId) {
				rule.setId(this.notificationId);
			}
			
			notification = new NotificationParcel(rule);
		}
		
		return notification;
	}

	/**
	 * A pairing result is handled like any other task result; the device id goes unused.
	 */
	@Override
	public final void onComplete(final AddDeviceRequest request, final Result result, final int deviceId) {
		onComplete(result);
	}

	@Override
	public final void onComplete(final DeviceRequest request, Result result) {
		// Only a successful removal takes this path: it clears the application's stored
		// notifications, reports OK and leaves without a toast.
		showProgress(null, null);

		if (request instanceof NotificationRemoveRequest && result == Result.Success) {	
			getActivity().setResult(Activity.RESULT_OK);
			DaldeVioApplication.getInstance().setNotifications(null);		
			DetailsNavigator.navigateBack(this);
		} else {
			onComplete(result);
		}
	}

	@Override
	public final void onComplete(Result result) {
		showProgress(null, null);

		// On success, the toast wording depends on notification or action mode and on edit or add,
		// and the cleared stored notifications plus RESULT_OK tell the caller something changed.
		if (result == Result.Success) {
			Toast.makeText(
					getActivity(),
					isNotificationMode()?
							isEditMode?
									getString(R.string.successfully_updated_notification) :
									getString(R.string.successfully_added_notification) :
											isEditMode?
													getString(R.string.successfully_updated_action) :
														getString(R.string.successfully_added_action),
					Toast.LENGTH_SHORT).show();
			getActivity().setResult(Activity.RESULT_OK);
			DaldeVioApplication.getInstance().setNotifications(null);
			DetailsNavigator.navigateBack(this);
		} else {
			// The failure text includes the task's error, or an empty string without a task, and
			// clearing saveTask drops the failed task.
			Toast.makeText(
					getActivity(),
					getString(isNotificationMode()? R.string.failed_to_update_the_notification : R.string.failed_to_update_the_action, saveTask == null? "" : saveTask.getError()),
					Toast.LENGTH_SHORT).show();
			saveTask = null;
		}
	}

	/**
	 * With both title and text it shows one reused dialog that can't be cancelled; with either
	 * null it dismisses that dialog if it is showing.
	 */
	protected final void showProgress(String title, String text) {
		if (title != null && text != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCancelable(false);
			}

			progressDialog.setTitle(title);
			progressDialog.setMessage(text);
			progressDialog.show();
		} else { 
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
}
