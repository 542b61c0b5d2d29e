/*
 * Edits a device's name, timers and codes as preference rows; the name lives in a DeviceParcel,
 * and the timers and codes fill two categories. Each category first shows a disabled loading row,
 * then showTimers or showCodes rebuilds it once data arrives in onComplete from a ConfigTask.
 * Results from the code and timer activities come back through onActivityResult, which starts a
 * change task and shows progress until the reply triggers a reload. The parcel, timers and codes
 * are kept in the saved state, and a fetch runs on creation only if a list was not restored and
 * the device is a SwitchDevice.
 */
package nl.daldevio.android.device.switchedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.preference.EditTextPreference;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.actionbarsherlock.view.ActionMode;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.code.CodeSelectionActivity;
import nl.daldevio.android.device.DeviceEditFragment;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.device.DeviceParcel;
import nl.daldevio.android.device.DeviceReference;
import nl.daldevio.android.device.timer.TimerParcel;
import nl.daldevio.android.device.timer.TimerSpecificationActivity;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.task.device.pair.PairTask;
import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.api.request.device.ActionCodeRequest;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.api.request.device.EventCodeRequest;
import nl.daldevio.api.request.device.GetCodesRequest;
import nl.daldevio.api.request.device.RealtimeRequest;
import nl.daldevio.api.request.device.RemoteCodeRequest;
import nl.daldevio.api.request.device.ScheduleRequest;
import nl.daldevio.api.request.device.TimerListRequest;
import nl.daldevio.api.request.device.TimerRequest;
import nl.daldevio.api.request.device.switches.SwitchInfoDevice;
import nl.daldevio.api.request.device.switches.SwitchNamedDevice;
import nl.daldevio.api.request.device.switches.SwitchOptionDevice;
import nl.daldevio.api.request.device.switches.SwitchPairingDevice;
import nl.daldevio.api.request.device.switches.SwitchRequestDevice;
import nl.daldevio.api.request.device.switches.SwitchSimpleDevice;
import nl.daldevio.api.request.device.switches.SwitchStatusDevice;
import nl.daldevio.api.request.device.switches.SwitchTimedDevice;
import nl.daldevio.api.request.device.switches.SwitchTimedStatusDevice;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.device.DimmerDevice;
import nl.daldevio.device.SwitchDevice;
import nl.daldevio.device.ScheduleTrigger;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public class SwitchEditFragment extends DeviceEditFragment implements ConfigCallback {

	private static final String TAG = "SwitchEdit";
	
	/**
	 * Bundle keys written by onSaveInstanceState and read back in onActivityCreated: the parcel as
	 * bytes, the timers as a list of TimerParcel byte arrays, and the code strings.
	 */
	private static final String STATE = "nl.daldevio.state.bytes";

	private static final String TIMERS = "nl.daldevio.timers.bytes";
	
	private static final String CODES = "nl.daldevio.codes";
	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the four results apart by
	 * these values, so they must stay distinct.
	 */
	protected final int codeAddRequest = 0;
	
	protected final int codeEditRequest = 1;
	
	protected final int timerAddRequest = 2;	
	
	protected final int timerEditRequest = 3;	

	/**
	 * Application singleton that supplies the connection for every ConfigTask and the shared timer
	 * list that new schedules are added to.
	 */
	private DaldeVioApplication app = DaldeVioApplication.getInstance();

	private Device device;

	protected EditTextPreference nameField;

	private PreferenceCategory codesCategory;

	PreferenceCategory timersCategory;

	/**
	 * Set from CodeClickListener2 when a code row is clicked; finishActionMode ends it before
	 * lists are rebuilt or another activity starts.
	 */
	public ActionMode actionMode;

	/**
	 * Only the most recently started ConfigTask; each request method overwrites it, so onDetach
	 * reaches only that one.
	 */
	private ConfigTask task = null;
	
	/**
	 * Null until loaded or restored; a null value for either list makes onActivityCreated start a
	 * fetch.
	 */
	private List<String> codes = null;
	
	private List<ScheduledAction> timers = null;

	/**
	 * Holds the edited name; restored from state or built from the device name, and copied back
	 * into the device in createSaveTask.
	 */
	DeviceParcel parcel = null;

	@Override
	protected void setupContent() {
		addPreferencesFromResource(R.xml.switch_edit_prefs);
	}
	
	public final PreferenceCategory getCodesCategory() {
		return codesCategory;
	}
	
	public final DeviceParcel getDeviceParcel() {
		return parcel;
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		
		setHasOptionsMenu(true);

		this.device = getDevice();
		getSherlockActivity().getSherlock().getActionBar().setIcon(DeviceNavigator.getListIconResource(getDevice()));
		getActivity().setTitle(getDevice().getName());

		// The name field's text and summary start from the device, and clicking the field ends any
		// open code action mode.
		nameField = (EditTextPreference) findPreference("name");
		nameField.setText(device.getName());
		nameField.setSummary(device.getName());
		nameField.setOnPreferenceClickListener(new DismissActionModeListener(this));

		// Dimmers get their own title and dialog texts; other devices keep those from the
		// preference XML.
		if (device instanceof DimmerDevice) {
			nameField.setTitle(R.string.pref_dimmer_name);
			nameField.setDialogTitle(R.string.pref_dimmer_name);
			nameField.setDialogMessage(R.string.pref_dimmer_name_title);
		}

		nameField.setOnPreferenceChangeListener(new NameChangeListener2(this));

		// Both categories begin with a loading row that stays until restored data or a fetch reply
		// rebuilds them.
		showTimersLoading();
		showCodesLoading();

		if (state != null) {
			// If the stored bytes yield no parcel, this.parcel stays null and a fresh one is built
			// below.
			DeviceParcel parcel = (DeviceParcel) DeviceParcel.parseParcelable(state.getByteArray(STATE));
			if (parcel != null) {
				this.parcel = parcel;
				refreshName();
			}
			
			// Stored by onSaveInstanceState as an ArrayList of byte arrays, one per TimerParcel,
			// so each one is parsed back and converted into a ScheduledAction.
			final ArrayList<byte[]> serializedTimers = (ArrayList<byte[]>) state.getSerializable(TIMERS);

			// Deserialized timers
			if (serializedTimers != null) {
				this.timers = new ArrayList<ScheduledAction>();
				for (final byte[] bytes : serializedTimers) {
					final TimerParcel timerParcel = (TimerParcel) TimerParcel.parseParcelable(bytes);
					timers.add(timerParcel.toTimerData());
				}
				
				showTimers();
			}

			final ArrayList<String> codeStrings = state.getStringArrayList(CODES);
			if (codeStrings != null) {
				codes = codeStrings;
				showCodes();
			}
		}

		// A new parcel starts from the device's current name; onParcelChanged runs only on this
		// path and not after a restore.
		if (this.parcel == null) {
			this.parcel = new DeviceParcel();
			parcel.setName(device.getName());
			onParcelChanged(parcel);
		}

		// Skipped only when both lists were restored. A non-switch device is never fetched here,
		// so its categories keep their loading rows.
		if (timers == null || codes == null) {
			if (device instanceof SwitchDevice) {
				fetchStatus();
			}
		}
	}

	protected void onParcelChanged(final DeviceParcel parcel) {

	}

	/**
	 * Mirrors the parcel's name into the field; called after a restore and by NameChangeListener2
	 * after each accepted change.
	 */
	void refreshName() {
		nameField.setText(parcel.getName());
		nameField.setSummary(parcel.getName());
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Only the latest task has its listener cleared, since task holds no earlier ones.
		if (task != null) {
			task.setListener(null);
		}
		
		finishActionMode();
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		final ArrayList<byte[]> serializedTimers;
		
		// Timers that TimerParcel.fromTimerData rejects with ParseException are left out, so the
		// saved list can be shorter than the shown one.
		if (timers != null) {	
			serializedTimers = new ArrayList<byte[]>();
			for (final ScheduledAction timer : timers) {
				try {
					final TimerParcel tp = TimerParcel.fromTimerData(timer);
					serializedTimers.add(tp.toByteArray());
				} catch (ParseException e) {
				} 
			}
		} else {
			 serializedTimers = null;
		}
		
		// Nothing is saved without a parcel. A null timers or codes entry is read back as null,
		// which makes onActivityCreated fetch again.
		if (parcel != null) {
			outState.putByteArray(STATE, parcel.toByteArray());
			outState.putSerializable(TIMERS, serializedTimers);
			// Copied because putStringArrayList needs an ArrayList, while codes is declared as a
			// List.
			outState.putStringArrayList(CODES, codes != null ? new ArrayList<String>(codes) : null);
		}
	}
		
	/**
	 * Ends any action mode, then replaces the timers category's rows with one disabled loading row
	 * keyed timers_loading; showTimers and the timer failure branches in onComplete also call it.
	 */
	private void showTimersLoading() {
		finishActionMode();

		timersCategory = (PreferenceCategory) findPreference("timers");
		timersCategory.removeAll();
		timersCategory.setEnabled(false);

		Preference loading = new LoadingPreference(getActivity());
		loading.setTitle(R.string.loading_timers);
		loading.setKey("timers_loading");

		timersCategory.addPreference(loading);
	}

	/**
	 * Does the same reset for the codes category with a row keyed codes_loading; showCodes starts
	 * from it, and each failed code change returns to it.
	 */
	protected void showCodesLoading() {
		finishActionMode();
		codesCategory = (PreferenceCategory) findPreference("codes");
		codesCategory.removeAll();
		codesCategory.setEnabled(false);

		Preference loading = new LoadingPreference(getActivity());
		loading.setTitle(R.string.loading_codes);
		loading.setKey("codes_loading");

		codesCategory.addPreference(loading);
	}

	protected final List<String> getCodes() {
		return codes;
	}

	/**
	 * Rebuilds the codes category from codes, which must be non-null: one row per code handled by
	 * CodeClickListener2, then either an add row or a limit notice.
	 */
	protected void showCodes() {
		showCodesLoading();

		// Removes the loading row that showCodesLoading just added, which leaves an empty category
		// to fill.
		Preference loading = findPreference("codes_loading");
		if (loading != null) {
			codesCategory.removePreference(loading);
		}

		for (String code : codes) {
			Preference codePreference = new Preference(getActivity());
			codePreference.setIcon(R.drawable.ic_action_code);
			codePreference.setTitle(code);
			codePreference.setOnPreferenceClickListener(new CodeClickListener2(this));
			codesCategory.addPreference(codePreference);
		}

		codesCategory.setEnabled(true);

		// Caps codes at five: with four codes an add row appears, and with five or more a disabled
		// notice replaces it. Both rows use key codes_add, which onActivityResult removes while
		// work is pending.
		if (codes.size() < 5) {
			Preference addCodePreference = new Preference(getActivity());
			addCodePreference.setIcon(R.drawable.ic_action_add);
			addCodePreference.setTitle(getString(R.string.add_code));
			// The extra hint appears only when at least one code exists and the device is a
			// SwitchDevice.
			if (codes.size() > 0 && device instanceof SwitchDevice) {
				addCodePreference.setSummary(StyledText.applyStyles(getString(R.string.sef_add_code_descr)));
			}
			addCodePreference.setKey("codes_add");
			addCodePreference.setOnPreferenceClickListener(new DetailsClickListener(this));
			codesCategory.addPreference(addCodePreference);
		} else {
			Preference maximumReachedPreference = new Preference(getActivity());
			maximumReachedPreference.setIcon(R.drawable.ic_action_info);
			maximumReachedPreference.setTitle(getString(R.string.maximum_reached));
			maximumReachedPreference.setSummary(getString(R.string.no_more_codes_can_be_added));
			maximumReachedPreference.setKey("codes_add");
			maximumReachedPreference.setEnabled(false);
			codesCategory.addPreference(maximumReachedPreference);
		}
	}

	/**
	 * Rebuilds the timers category from timers, which must be non-null, and ends with an add row
	 * that has no count limit.
	 */
	private void showTimers() {
		showTimersLoading();

		Preference loading = findPreference("timers_loading");
		if (loading != null) {
			timersCategory.removePreference(loading);
		}

		for (ScheduledAction timer : timers) {
			Preference pref = new Preference(getActivity());
			pref.setIcon(timer.isActive() ? R.drawable.ic_action_timer : R.drawable.ic_action_timer_disabled);
			pref.setTitle(describeTimer(timer));
			if (timer.isActive()) {
				// Active timers get present-tense repeat text; inactive ones get the disabled
				// label, marked with ## for StyledText.applyStyles, in front of the conditional
				// wording.
				pref.setSummary(describeRepeat(timer.getDays(), true));
			} else {
				pref.setSummary(StyledText.applyStyles("##" + getString(R.string.disabled) + ".## " + describeRepeat(timer.getDays(), false)));
			}
			// The key is the timer id as a decimal string, so id 12 gives key "12".
			pref.setKey(Integer.toString(timer.getId()));
			pref.setOnPreferenceClickListener(new ActionModeClickListener(this));
			timersCategory.addPreference(pref);
		}

		timersCategory.setEnabled(true);

		Preference addTimersPreference = new Preference(getActivity());
		addTimersPreference.setIcon(R.drawable.ic_action_add);
		addTimersPreference.setTitle(getString(R.string.add_timer));
		addTimersPreference.setKey("timers_add");
		addTimersPreference.setOnPreferenceClickListener(new AddClickListener(this));
		timersCategory.addPreference(addTimersPreference);
	}
	
	/**
	 * Describe timer.
	 */
	protected String describeTimer(ScheduledAction t) {
		// Chooses the wording by trigger and offset. OnTime shows the time; otherwise an offset of
		// 0 means exactly at sunrise or sunset, a positive one means after and a negative one
		// before. Any trigger other than OnTime or Sunrise reads as sunset, and any action other
		// than "on" reads as off. For Sunrise with offset -90, the before-sunrise string gets
		// formatDuration(-90).
		String state = getString(t.getAction().equals("on") ? R.string.on : R.string.off);
		if (t.getTrigger() == ScheduleTrigger.OnTime) {
			return getString(R.string.action_at_time, state, t.getTime());
		} else if (t.getOffset() == 0) {
			return getString(t.getTrigger() == ScheduleTrigger.Sunrise ? R.string.action_at_sunrise : R.string.action_at_sunset, state);
		} else if (t.getOffset() > 0) {
			return getString(t.getTrigger() == ScheduleTrigger.Sunrise ? R.string.action_at_time_after_sunrise : R.string.action_at_time_after_sunset, state, formatDuration(t.getOffset()));
		} else {
			return getString(t.getTrigger() == ScheduleTrigger.Sunrise ? R.string.action_at_time_before_sunrise : R.string.action_at_time_before_sunset, state, formatDuration(t.getOffset()));
		}
	}
	
	/**
	 * Describe timer repetition.
	 */
	private String describeRepeat(List<Integer> days, boolean present) {
		// Days use 0 for Sunday through 6 for Saturday, matching the names array. Seven entries
		// mean every day, exactly 0 and 6 mean weekends, five entries without 0 or 6 mean
		// weekdays, and no entries or a single 7 never repeat, whatever present says. Otherwise
		// present picks the "repeats" wording over the "would repeat" wording.
		String sunday = getString(R.string.day_sunday);
		String monday = getString(R.string.day_monday);
		String tuesday = getString(R.string.day_tuesday);
		String wednesday = getString(R.string.day_wednesday);
		String thursday = getString(R.string.day_thursday);
		String friday = getString(R.string.day_friday);
		String saturday = getString(R.string.day_saturday);

		String[] names = new String[] { sunday, monday, tuesday, wednesday, thursday, friday, saturday };

		int length = days.size();
		if (length == 7) {
			return present ? getString(R.string.repeats_every_day) : getString(R.string.would_repeat_every_day);
		} else if (length == 2 && days.contains(0) && days.contains(6)) {
			return present ? getString(R.string.repeats_during_weekends) : getString(R.string.would_repeat_during_weekends);
		} else if (length == 5 && !days.contains(0) && !days.contains(6)) {
			return present ? getString(R.string.repeats_every_weekday) : getString(R.string.would_repeat_every_weekday);
		} else if (length == 0 || (length == 1 && days.contains(7))) {
			return getString(R.string.never_repeats);
		} else {
			List<String> repeatNames = new ArrayList<String>(7);
			StringBuilder builder = new StringBuilder();

			// Collects named days from Monday (1) to Saturday (6); any value outside 0 to 6 is
			// ignored.
			for (int i = 1; i < 7; i++) {
				if (days.contains(i)) {
					repeatNames.add(names[i]);
				}
			}

			// Sunday goes last
			if (days.contains(0)) {
				repeatNames.add(names[0]);
			}

			// Joins with ", " and puts " and " before the last name, so days {3, 1, 0} give
			// Monday, Wednesday and Sunday in that order.
			int index = 0;
			for (String n : repeatNames) {
				index++;
				if (builder.length() > 0) {
					builder.append(index == repeatNames.size() ? " and " : ", ");
				}

				builder.append(n);
			}

			// Splitting on " and " yields one part for a single day and two parts for more, such
			// as "Monday, Wednesday" and "Sunday", which fill the two-argument string.
			String[] namesCombined = builder.toString().split(" and ");
			if (namesCombined.length == 1) {
				return getString(present ? R.string.repeats_every : R.string.would_repeat_every, builder);
			} else {
				return getString(present ? R.string.repeats_every_and : R.string.would_repeat_every_and, namesCombined[0], namesCombined[1]);
			}
		}

	}

	private String formatDuration(int durationMinutes) {
		// Drops the sign, since describeTimer already chose before or after wording, then splits
		// into whole hours and leftover minutes: -90 gives 1 and 30 for time_h_m, 120 gives 2 for
		// time_h, and 45 or 0 go to time_m.
		int durationHours = Math.abs(durationMinutes);

		int hours = durationHours / 60;

		int minutes = durationHours % 60;

		if (hours > 0 && minutes > 0) {
			return getString(R.string.time_h_m, hours, minutes);
		} else if (hours > 0) {
			return getString(R.string.time_h, hours);
		} else {
			return getString(R.string.time_m, minutes);
		}
	}

	protected final void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	protected void startCodeSelection() {
		finishActionMode();

		// start code selection activity
		Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
		// Manual code entry is allowed for every device except dimmers; the chosen code comes back
		// to onActivityResult under codeAddRequest as extra "code".
		intent.putExtra("nl.daldevio.codes.AllowManualCode", !(device instanceof DimmerDevice));
		intent.putExtra("nl.daldevio.codes.DeviceType", device.getType());
		startActivityForResult(intent, codeAddRequest);
	}

	protected void startCodeEdit(final String code) {
		finishActionMode();
		
		Intent intent = new Intent(getActivity(), CodeSelectionActivity.class);
		// The current code and an edit flag are passed; onActivityResult expects the old code back
		// as edit_code and the new one as code.
		intent.putExtra("nl.daldevio.codes.Code", code);
		intent.putExtra("nl.daldevio.codes.IsEditRequest", true);
		intent.putExtra("nl.daldevio.codes.AllowManualCode", !(device instanceof DimmerDevice));
		intent.putExtra("nl.daldevio.codes.DeviceType", device.getType());
		startActivityForResult(intent, codeEditRequest);
	}

	protected final void startTimerAdd() {
		finishActionMode();
		
		Intent intent = new Intent(getActivity(), TimerSpecificationActivity.class);
		// The timer activity gets only the device reference; the new timer comes back as extra
		// nl.daldevio.timer.Timer.
		intent.putExtra("nl.daldevio.device", new DeviceReference(getDevice()));
		startActivityForResult(intent, timerAddRequest);
	}
	
	protected final ScheduledAction findTimer(final int timerId) {
		// Linear search by id that returns the first match or null; timers must be loaded, because
		// iterating a null list throws NullPointerException.
		for (ScheduledAction t : timers) {
			if (t.getId() == timerId) {
				return t;
			}
		}
		
		return null;
	}
	
	protected final void startTimerEdit(final int timerId) {
		finishActionMode();
		
		ScheduledAction timer = findTimer(timerId);
		// An unknown id starts nothing, and a timer that TimerParcel can't convert only prints a
		// stack trace.
		if (timer != null) {
			try {
				Intent intent = new Intent(getActivity(), TimerSpecificationActivity.class);
				intent.putExtra("nl.daldevio.device", new DeviceReference(getDevice()));
				intent.putExtra("nl.daldevio.timer.Timer", TimerParcel.fromTimerData(timer));
				intent.putExtra("nl.daldevio.timer.IsEditRequest", true);
				startActivityForResult(intent, timerEditRequest);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isCodeUnique(final String code) {
		// The comparison ignores case, so "a1" counts as a duplicate of "A1"; codes must be
		// non-null.
		for (String c : codes) {
			if (c.equalsIgnoreCase(code)) {
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		// Routes by request code. Each accepted change starts a ConfigTask and swaps the
		// category's codes_add or timers_add row for a disabled loading row until onComplete
		// reloads the list.
		finishActionMode();

		if (requestCode == timerAddRequest) {			
			if (resultcode == Activity.RESULT_OK) {
				TimerParcel parcel = (TimerParcel) intent.getParcelableExtra("nl.daldevio.timer.Timer");
				if (parcel != null) {
					addTimer(parcel.toTimerData());

					Preference loading = new LoadingPreference(getActivity());
					loading.setTitle(R.string.adding_timer);
					loading.setKey("timers_loading");

					timersCategory.setEnabled(false);
					timersCategory.removePreference(findPreference("timers_add"));
					timersCategory.addPreference(loading);
				}
			}
		} else if (requestCode == timerEditRequest) {			
			if (resultcode == Activity.RESULT_OK) {
				TimerParcel oldParcel = (TimerParcel) intent.getParcelableExtra("nl.daldevio.timer.EditTimer");
				TimerParcel newParcel = (TimerParcel) intent.getParcelableExtra("nl.daldevio.timer.Timer");
				// The activity returns the old timer and, unless it was deleted, the new one: a
				// differing new timer is updated, a missing one means removal, and an equal one
				// sends no request.
				if (newParcel != null && !oldParcel.equals(newParcel)) {
					updateTimer(newParcel.toTimerData());
					
				} else if (newParcel == null) {
					removeTimer(oldParcel.toTimerData());
				}
				
				Preference loading = new LoadingPreference(getActivity());
				loading.setTitle(R.string.updating_timers);
				loading.setKey("timers_loading");
				
				timersCategory.setEnabled(false);
				timersCategory.removePreference(findPreference("timers_add"));
				timersCategory.addPreference(loading);
			}

		} else if (requestCode == codeAddRequest) {
			if (resultcode == Activity.RESULT_OK && intent != null) {
				String code = intent.getStringExtra("code");
				// A code already in the list only shows a toast; no request is sent and the rows
				// stay as they are.
				if (!isCodeUnique(code)) {
					Toast.makeText(getActivity(), getString(R.string.provided_code_is_already_added), Toast.LENGTH_SHORT).show();
				} else {
					addCode(code);

					Preference loading = new LoadingPreference(getActivity());
					loading.setTitle(R.string.adding_code);
					loading.setKey("codes_loading");

					codesCategory.setEnabled(false);
					codesCategory.removePreference(findPreference("codes_add"));
					codesCategory.addPreference(loading);
				}
			}
		} else if (requestCode == codeEditRequest && intent != null) {
			// Edit results are handled only with an intent, even when cancelled, because both
			// branches read its extras.
			String oldCode = intent.getStringExtra("edit_code");
			String newCode = intent.getStringExtra("code");

			// A change applies only on RESULT_OK with a different code, and that code must also be
			// unique.
			if (resultcode == Activity.RESULT_OK && !oldCode.equals(newCode)) {
				if (!isCodeUnique(newCode)) {
					Toast.makeText(getActivity(), getString(R.string.provided_code_is_already_added), Toast.LENGTH_SHORT).show();
				} else {
					editCode(oldCode, newCode);

					Preference loading = new LoadingPreference(getActivity());
					loading.setTitle(R.string.updating_codes);
					loading.setKey("codes_loading");

					codesCategory.setEnabled(false);
					codesCategory.removePreference(findPreference("codes_add"));
					codesCategory.addPreference(loading);
				}
			} else if (resultcode == Activity.RESULT_CANCELED && intent.getBooleanExtra("reset", false)) {
				// A cancelled result carrying reset=true removes the old code instead.
				removeCode(oldCode);

				Preference loading = new LoadingPreference(getActivity());
				loading.setTitle(R.string.updating_codes);
				loading.setKey("codes_loading");

				codesCategory.setEnabled(false);
				codesCategory.removePreference(findPreference("codes_add"));
				codesCategory.addPreference(loading);
			}
		}
	}

	/**
	 * Each request method wraps a request object in a new ConfigTask with this fragment as
	 * callback, stores it in task and runs it; every one casts device to SwitchDevice.
	 */
	protected void fetchStatus() {
		task = new ConfigTask(this, new SwitchSimpleDevice(app.getConnection(), (SwitchDevice) device));
		task.execute();
	}

	protected void addTimer(ScheduledAction t) {
		task = new ConfigTask(this, new SwitchTimedDevice(app.getConnection(), (SwitchDevice) device, t));
		task.execute();
	}

	protected void updateTimer(ScheduledAction t) {
		task = new ConfigTask(this, new SwitchTimedStatusDevice(app.getConnection(), (SwitchDevice) device, t));
		task.execute();
	}
	
	protected void removeTimer(ScheduledAction t) {
		task = new ConfigTask(this, new SwitchOptionDevice(app.getConnection(), (SwitchDevice) device, t));
		task.execute();
	}

	protected void fetchCodes() {
		task = new ConfigTask(this, new SwitchStatusDevice(app.getConnection(), (SwitchDevice) device));
		task.execute();
	}

	protected void addCode(String code) {
		task = new ConfigTask(this, new SwitchRequestDevice(app.getConnection(),
				(SwitchDevice) device, code));
		task.execute();
	}
	
	protected void editCode(String fromCode, String toCode) {
		task = new ConfigTask(this, new SwitchPairingDevice(app.getConnection(), (SwitchDevice) device, fromCode, toCode));
		task.execute();
	}

	protected void removeCode(String code) {
		task = new ConfigTask(this, new SwitchNamedDevice(app.getConnection(), (SwitchDevice) device, code));
		task.execute();
	}

	private void handleTimersResponse(final TimerListRequest request, final Result status) {
		// On IOException only a toast appears and the loading row remains; otherwise timers are
		// replaced and shown and then codes are fetched, so every successful timer list reply is
		// followed by a code fetch.
		if (status == Result.IOException) {
			Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_timers), Toast.LENGTH_SHORT).show();
		} else {
			timers = request.getTimers();
			showTimers();

			fetchCodes();
		}
	}
	
	@Override
	public void onComplete(DeviceRequest request, Result status) {
		// Replies that arrive while the fragment is not visible are dropped, and the categories
		// stay as they are.
		if (!isVisible()) {
			Log.d(TAG, "Ignoring " + request.getClass().getSimpleName() + " response as we're not visible.");			
			return;
		}

		Log.d(TAG, "Request: " + request);
		Log.d(TAG, "Status: " + status);
	
		// Dispatches by request type: list replies replace data, while change replies show a toast
		// and the loading row on IOException and call fetchCodes or fetchStatus whether or not
		// they failed.
		if (request instanceof TimerListRequest) {			
			handleTimersResponse((TimerListRequest) request, status);
		} else if (request instanceof GetCodesRequest) {
			GetCodesRequest codesRequest = (GetCodesRequest) request;

			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_retrieve_list_of_codes), Toast.LENGTH_SHORT).show();
			} else {
				codes = codesRequest.getCodes();

				showCodes();
			}
		} else if (request instanceof ActionCodeRequest) {
			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_add_code), Toast.LENGTH_SHORT).show();
				showCodesLoading();
			}

			fetchCodes();
		} else if (request instanceof EventCodeRequest) {
			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_update_code), Toast.LENGTH_SHORT).show();
				showCodesLoading();
			}

			fetchCodes();
		} else if (request instanceof RemoteCodeRequest) {
			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_remove_code), Toast.LENGTH_SHORT).show();
				showCodesLoading();
			}

			fetchCodes();
		} else if (request instanceof ScheduleRequest) {
			ScheduleRequest scheduleRequest = (ScheduleRequest) request;

			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_add_timer), Toast.LENGTH_SHORT).show();
				showTimersLoading();
			} else {
				// On success the schedule gets the device's type and id and joins the
				// application's shared timer list.
				ScheduledAction t = scheduleRequest.getSchedule();
				t.createDevice(scheduleRequest.getDevice2().getType(), scheduleRequest.getDevice2().getDeviceId());
				app.getTimers().add(t);
			}
			
			fetchStatus();
		} else if (request instanceof TimerRequest) {
			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_update_timer), Toast.LENGTH_SHORT).show();
				showTimersLoading();				
			}
			
			fetchStatus();
		} else if (request instanceof RealtimeRequest) {
			if (status == Result.IOException) {
				Toast.makeText(getActivity(), getString(R.string.failed_to_remove_timer), Toast.LENGTH_SHORT).show();
				showTimersLoading();
			}
			
			fetchStatus();
		} else {
			super.onComplete(request, status);
		}
	}

	@Override
	protected PairTask createSaveTask() {
		// The edited name reaches the device only here, just before the save task is built.
		device.setName(parcel.getName());
		return new PairTask(this, new SwitchInfoDevice(app.getConnection(), (SwitchDevice) device));
	}

	protected final void updateCode(final String fromCode) {
		// Starts removal of fromCode through removeCode and shows the updating row until the reply
		// reloads the codes.
		removeCode(fromCode);
		
		Preference loading = new LoadingPreference(getActivity());
		loading.setTitle(R.string.updating_codes);
		loading.setKey("codes_loading");

		codesCategory.setEnabled(false);
		codesCategory.removePreference(findPreference("codes_add"));
		codesCategory.addPreference(loading);			
	}
	
	protected final void updateTimerAndReload(final int timerId) {
		// Finds the timer by id and starts its removal through removeTimer; an unknown id changes
		// nothing.
		ScheduledAction timer = findTimer(timerId);
		if (timer != null) {
			removeTimer(timer);
			
			Preference loading = new LoadingPreference(getActivity());
			loading.setTitle(R.string.updating_timers);
			loading.setKey("timers_loading");

			timersCategory.setEnabled(false);
			timersCategory.removePreference(findPreference("timers_add"));
			timersCategory.addPreference(loading);
		}
	}

	@Override
	protected final String getDeviceName() {
		// Dimmers and other devices get separate progress title, message and success texts.
		return getString(device instanceof DimmerDevice ? R.string.pref_dimmer_updating_title : R.string.pref_switch_updating_title);
	}

	@Override
	protected final String getProgressMessage() {
		return getString(device instanceof DimmerDevice ? R.string.pref_dimmer_updating_message : R.string.pref_switch_updating_message);
	}

	@Override
	protected final String getSuccessMessage() {
		return getString(device instanceof DimmerDevice ? R.string.pref_dimmer_updating_success : R.string.pref_switch_updating_success);
	}
	
	public final DeviceParcel getParcel() {
		return parcel;
	}
}
