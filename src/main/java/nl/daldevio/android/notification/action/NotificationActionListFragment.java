/*
 * Lists the rules whose trigger and action both resolve to devices, grouped under one title row
 * per trigger device, with an info row when none qualify. reloadNotifications filters and sorts
 * the rules. refreshList walks the sorted list, inserts a header where the device changes and
 * hands the rows to the adapter. The options menu gets an add-action icon, the manage item is
 * removed, and choosing add opens the add dialog.
 */
package nl.daldevio.android.notification.action;

import android.preference.Preference;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.list.rows.DisabledTextRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.android.notification.NotificationListFragment;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

public final class NotificationActionListFragment extends NotificationListFragment
{
	@Override
	protected final void refreshList()
	{
		List<ListRow> rows = new ArrayList<ListRow>();
		List<Rule> notifications = reloadNotifications();
		
		Device lastDevice = null;
		for (Rule notification : notifications)
		{
			Device device = NotificationCenter.createDevice(notification);
			
			// Relies on the sort placing rules of the same trigger device next to each other;
			// rules A1, A2, B1 become rows A, A1, A2, B, B1.
			if (!device.equals(lastDevice))
			{
				rows.add(new TitleRow(device.getName()));
				lastDevice = device;
			}
			rows.add(new ActionRowItem(notification));
		}
		
		// Rows are empty only when no rule passed the filter, since each rule adds at least its
		// own row.
		if (rows.isEmpty())
		{
			Preference info = new Preference(getActivity());
			info.setTitle(R.string.no_actions);
			
			rows.add(new DisabledTextRow(R.drawable.ic_action_info, getString(R.string.actionlist_no_actions), getString(R.string.actionlist_no_actions_been_added)));
		}
		
		getAdapter().setItems(rows);
		
		setListShown(true);
		
		// Invalidating the options menu makes onCreateOptionsMenu run again after the list
		// changes.
		getActivity().supportInvalidateOptionsMenu();
	}
	
	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		
		// The add item may be absent from the inherited menu, hence the null check before changing
		// its icon.
		if (menu.findItem(R.id.menu_add) != null)
		{
			menu.findItem(R.id.menu_add).setIcon(R.drawable.ic_action_action_add);
		}
		menu.removeItem(R.id.menu_manage);
	}
	
	@Override
	protected final void onNotificationChosen(final Rule notification, final ActionDialogBuilder dialog)
	{
		// The message differs for rules that carry only an action; false is passed for both AddMe
		// and RemoveMe.
		dialog.setTitleAndMessage(R.string.pref_action_remove, notification.isActionOnly() ? R.string.pref_action_remove_text : R.string.pref_action_remove_nf_text);
		dialog.setAction(MenuAction.AddMe, false);
		dialog.setAction(MenuAction.RemoveMe, false);
	}
	
	@Override
	protected final String getRemovingMessage()
	{
		return getResources().getString(R.string.pref_action_removing);
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean handled = true;
		
		switch (item.getItemId())
		{
			case R.id.menu_add:
				showAddDialog(true);
				break;
			default:
				// Other items go to the parent, and its result is returned as is.
				handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	protected final void showGuide()
	{
		DeviceNavigator.showCategory(getActivity(), getString(R.string.actionlist_guide_description));
	}
	
	/**
	 * Keeps only rules whose trigger and action resolve to devices. The comparator and rows then
	 * call getName on them unchecked.
	 */
	private List<Rule> reloadNotifications()
	{
		List<Rule> notifications = new ArrayList<Rule>();
		for (Rule notification : DaldeVioApplication.getInstance().getNotifications())
		{
			// getAction is checked first because its result is handed to createDeviceFromAction.
			if (notification.getAction() != null && NotificationCenter.createDeviceFromAction(notification.getAction()) != null
					&& NotificationCenter.createDevice(notification) != null)
			{
				notifications.add(notification);
			}
		}
		Collections.sort(notifications, new ActionRowComparator(this));
		
		return notifications;
	}
	
}
