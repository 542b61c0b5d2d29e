/*
 * Edits one notification action as a preference screen: a device picker, then a rebuilt behavior
 * category whose entries depend on the device type and the action's value. The action lives in the
 * package-visible action field and is restored from saved state or the launching arguments. The
 * change listeners modify it and call updateBehaviorPreferences to redraw. If there is no action
 * on resume, the device picker opens at once; the done listener returns the action as the activity
 * result.
 */
package nl.daldevio.android.notification.action;

import android.os.Bundle;
import android.view.View;

import com.WazaBe.HoloEverywhere.preference.ListPreference;
import com.WazaBe.HoloEverywhere.preference.PreferenceCategory;
import com.WazaBe.HoloEverywhere.preference.PreferenceFragment;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.android.preference.SeekBarPreference;
import nl.daldevio.device.DeviceType;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Action;
import nl.daldevio.weather.R;

public final class NotificationActionFragment extends PreferenceFragment
{
	/**
	 * Null until a device is chosen or an action is passed in; updateBehaviorPreferences
	 * dereferences it, so it must only run once the action is set.
	 */
	NotificationActionParcel action = null;
	
	private NotificationActionDevicePickerPreference devicePreference = null;
	
	/**
	 * The category currently on screen, kept so that the next rebuild can remove it first.
	 */
	private PreferenceCategory behaviorCategory = null;
	
	private ListPreference offTimePreference;
	
	private SeekBarPreference dimLevelPreference;
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		addPreferencesFromResource(R.xml.notification_action_prefs);
		
		devicePreference = (NotificationActionDevicePickerPreference) findPreference("device");
		devicePreference.setOnPreferenceChangeListener(new DeviceChangeListener(this));
		
		getActivity().findViewById(R.id.done).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.done).setOnClickListener(new DoneClickListener(this));
		getActivity().setTitle(R.string.specify_action);
		
		// Saved state takes precedence over arguments, so recreating the activity keeps edits made
		// after launch instead of reverting to the passed-in action.
		if (null != savedInstanceState && savedInstanceState.containsKey("nl.daldevio.notification.NotificationAction"))
		{
			action = savedInstanceState.getParcelable("nl.daldevio.notification.NotificationAction");
		}
		else if (getArguments() != null && getArguments().containsKey("nl.daldevio.notification.NotificationAction"))
		{
			action = getArguments().getParcelable("nl.daldevio.notification.NotificationAction");
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		if (action == null)
		{
			// Simulates a click on the device row at position devicePreference.getOrder(), so the
			// picker opens immediately for a new action.
			getPreferenceScreen().onItemClick(null, null, devicePreference.getOrder(), 0);
		}
		else
		{
			// NotificationActionPreference passes an action in only when createDeviceFromAction
			// resolves it.
			devicePreference.setDevice(NotificationCenter.createDeviceFromAction(action));
			updateBehaviorPreferences();
		}
	}
	
	@Override
	public final void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		if (action != null)
		{
			outState.putParcelable("nl.daldevio.notification.NotificationAction", action);
		}
	}
	
	final void updateBehaviorPreferences()
	{
		// Removing the old category first keeps a single behavior group, since each call rebuilds
		// every behavior preference from the action.
		if (behaviorCategory != null)
		{
			getPreferenceScreen().removePreference(behaviorCategory);
		}
		
		Device device = NotificationCenter.createDeviceFromAction(action);
		
		behaviorCategory = new PreferenceCategory(getActivity());
		behaviorCategory.setKey("behavior");
		getPreferenceScreen().addPreference(behaviorCategory);
		behaviorCategory.setTitle(getStringForDeviceType(action));
		
		ListPreference actionTypePreference = new ListPreference(getActivity());
		actionTypePreference.setTitle(R.string.action);
		actionTypePreference.setKey("action");
		actionTypePreference.setPersistent(false);
		
		List<ActionOption> actions = new ArrayList<ActionOption>();
		// Somfy gets three options, listed down (0), favorite (2), up (1); every other type gets
		// only off (0) and on (1).
		if (device.getType() == DeviceType.Somfy)
		{
			actions.add(new ActionOption(this, 0, R.string.move_down));
			actions.add(new ActionOption(this, 2, R.string.move_to_favorite));
			actions.add(new ActionOption(this, 1, R.string.move_up));
		}
		else
		{
			actions.add(new ActionOption(this, 0, R.string.turn_off));
			actions.add(new ActionOption(this, 1, R.string.turn_on));
		}
		
		CharSequence[] values = new CharSequence[actions.size()];
		CharSequence[] names = new CharSequence[actions.size()];
		
		int i = 0;
		for (ActionOption option : actions)
		{
			// Entry values are decimal strings, which ActionTypeChangeListener parses back with
			// Integer.parseInt.
			values[i] = Integer.toString(option.value);
			names[i] = getString(option.labelResId);
			i++;
		}
		
		actionTypePreference.setEntries(names);
		actionTypePreference.setIcon(R.drawable.ic_action_action);
		actionTypePreference.setEntryValues(values);
		actionTypePreference.setDialogTitle(R.string.action);
		actionTypePreference.setOnPreferenceChangeListener(new ActionTypeChangeListener(this));
		
		// A dimmer value above 1 is a dim level, shown as "on"
		if (device.getType() == DeviceType.Dimmer && action.getValue() > 1)
		{
			actionTypePreference.setValue("1");
			updateSummary(actionTypePreference, "1");
		}
		else
		{
			// A value not among the entry values leaves the summary unset, since updateSummary
			// finds no match.
			actionTypePreference.setValue(Integer.toString(action.getValue()));
			updateSummary(actionTypePreference, Integer.toString(action.getValue()));
		}
		
		behaviorCategory.addPreference(actionTypePreference);
		
		// The dim level slider appears only for a dimmer that is on; a stored 1 starts it at 1,
		// and 50 starts it at 50.
		if (device.getType() == DeviceType.Dimmer && action.getValue() > 0)
		{
			dimLevelPreference = new SeekBarPreference(getActivity(), null);
			dimLevelPreference.setIcon(R.drawable.ic_action_dimmer);
			dimLevelPreference.setTitle(R.string.dim_level);
			dimLevelPreference.setDialogTitle(R.string.dim_level);
			dimLevelPreference.setKey("dimlevel");
			dimLevelPreference.setPersistent(false);
			dimLevelPreference.setValue(action.getValue());
			dimLevelPreference.setOnPreferenceChangeListener(new DimLevelChangeListener(this));
			
			behaviorCategory.addPreference(dimLevelPreference);
		}
		
		// The off timer applies to any non-Somfy action with a value above 0, including scenes and
		// dimmers at any level.
		if (device.getType() != DeviceType.Somfy && action.getValue() > 0)
		{
			offTimePreference = new ListPreference(getActivity());
			offTimePreference.setIcon(R.drawable.ic_action_time);
			offTimePreference.setKey("offtime");
			offTimePreference.setPersistent(false);
			offTimePreference.setTitle(R.string.turn_off_after);
			offTimePreference.setDialogTitle(R.string.turn_off_after);
			offTimePreference.setOnPreferenceChangeListener(new OffTimeChangeListener(this));
			
			// 61 entries cover 0 to 60 minutes; index 0 means don't turn off, index 1 is singular,
			// and from 2 the plural format gets the count.
			CharSequence[] mins = new CharSequence[61];
			CharSequence[] minsv = new CharSequence[61];
			mins[0] = getString(R.string.dont_turn_off);
			mins[1] = getString(R.string.one_minute);
			for (i = 0; i <= 60; i++)
			{
				if (i > 1)
				{
					mins[i] = getString(R.string.mul_minutes, i);
				}
				minsv[i] = Integer.toString(i);
			}
			
			offTimePreference.setEntries(mins);
			offTimePreference.setEntryValues(minsv);
			// An off time outside 0 to 60 matches no entry, so the summary stays unset.
			offTimePreference.setValue(Integer.toString(action.getOffTime()));
			updateSummary(offTimePreference, Integer.toString(action.getOffTime()));
			
			behaviorCategory.addPreference(offTimePreference);
		}
	}
	
	/**
	 * Maps the action's device type to the category title; any other type falls back to the
	 * generic behavior string.
	 */
	private static int getStringForDeviceType(final Action action)
	{
		int string = R.string.behavior;
		switch (NotificationCenter.createDeviceFromAction(action).getType())
		{
			case Switch:
				string = R.string.switch_behavior;
				break;
			case Dimmer:
				string = R.string.dimmer_behavior;
				break;
			case Scene:
				string = R.string.scene_behavior;
				break;
			case Somfy:
				string = R.string.somfy_behavior;
				break;
			default:
				break;
		}
		return string;
	}
	
	/**
	 * Searches the entry values in order and copies the label at each matching index into the
	 * summary; with no match the summary is left unchanged.
	 */
	static void updateSummary(final ListPreference typePreference, final String typeValue)
	{
		for (int i = 0; i < typePreference.getEntryValues().length; i++)
		{
			if (typePreference.getEntryValues()[i].equals(typeValue))
			{
				typePreference.setSummary(typePreference.getEntries()[i]);
			}
		}
	}
}
