package nl.daldevio.android.notification;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.list.rows.DisabledTextRow;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TextItem;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.actionmode.MenuDismissListener;
import nl.daldevio.android.notification.alerts.events.EventProviderFactory;
import nl.daldevio.android.notification.alerts.events.EventTypeProvider;
import nl.daldevio.android.notification.alerts.events.EventWithValueProvider;
import nl.daldevio.android.placeholder.BundleCallback;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.tasks.list.ListLoadListener;
import nl.daldevio.android.tasks.list.ListLoadTask;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.notification.NotificationEditRequest;
import nl.daldevio.notification.NotificationRemoveRequest;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

/** List of available notifications in the system */
@SuppressWarnings("deprecation")
public class NotificationListFragment extends SListFragment implements MenuActionListener, MenuDismissListener, BundleCallback, ConfigCallback, ListLoadListener {

	/** Request task for notification removal or update */
	public ConfigTask notificationTask;
	/** Receiver data */
	NotificationPreferences userData = DaldeVioApplication.getInstance().createNotifier();
	/** Full notifications loader */
	private ListLoadTask fetchTask = null;
	/** List adapter */
	NotificationListAdapter adapter = null;
	/** Item that starts the registration */
	private TextItem addItem = null;
	/** Global action mode */
	ActionMode actionMode;
	/** Pending notification */
	NotificationParcel parcel;
	/** Registration ID change receiver */
	private DeviceIdChangedReceiver registrationReceiver;
	/** Notifications update receiver */
	private NotificationsUpdatedReceiver notificationsReceiver;
	/** User was returned here from the registration process */
	boolean pendingReturn;
	/** Modal progress dialog */
	private ProgressDialog progressDialog;

	/**
	 * Only logs the arguments; nothing is restored from them.
	 */
	@Override
	public void deliver(Bundle arguments) {
		Log.d("NotificationList", "Restore fragment: " + arguments);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);

		// Clear the details pane
		DetailsNavigator.clearDetails(this);

		adapter = new NotificationListAdapter(this, getActivity());
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new NotificationLongClickListener(this));
		getListView().setOnItemClickListener(new NotificationClickListener(this));

		// Register for notifications
		registrationReceiver = DeviceIdChangedReceiver.newInstance(this);
		notificationsReceiver = NotificationsUpdatedReceiver.newInstance(this);
		getActivity().registerReceiver(registrationReceiver, new IntentFilter("nl.daldevio.android.REGISTRATION_ID_CHANGED"));
		getActivity().registerReceiver(notificationsReceiver, new IntentFilter("nl.daldevio.android.NOTIFICATIONS_UPDATED"));

		// Load the whole list if needed
		if (DaldeVioApplication.getInstance().getNotifications() != null)
			refreshList();
		else
			reloadNotifications();

		// Check if this is a dual pane layout and show guidance
		boolean isDual = getActivity() != null && getActivity().findViewById(R.id.secondary_frame) != null;
		// The guide is shown only in a dual-pane layout when the lookup on the secondary frame
		// returns null, so an open detail screen is not replaced.
		if (isDual && getSupportFragmentManager().findFragmentById(R.id.secondary_frame) == null)
			showGuide();
	}

	/** 
	 * A notification was picked
	 * @param action the notification
	 * @param builder the dialog builder
	 */
	protected void onNotificationChosen(Rule action, ActionDialogBuilder builder) {
	}

	/** Show the introduction for notifications or actions */
	protected void showGuide() {
		DeviceNavigator.showCategory(getActivity(), getString(R.string.notif_guide_description));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Detach the loader listener
		if (fetchTask != null)
			fetchTask.detachListener();
		if (registrationReceiver != null)
			getActivity().unregisterReceiver(registrationReceiver);
		if (notificationsReceiver != null)
			getActivity().unregisterReceiver(notificationsReceiver);
		// Remove contextual action dialog
		if (actionMode != null)
			actionMode.finish();
		// Close the progress dialog, so its window does not outlive the activity
		showProgress(null, null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The add item stays out of the menu until the notifications are loaded; refreshList
		// invalidates the menu so it is rebuilt with the item.
		super.onCreateOptionsMenu(menu, inflater);

		// Create action menu
		inflater.inflate(R.menu.notifications_menu, menu);

		// Hide the button if not initialized
		if (DaldeVioApplication.getInstance().getNotifications() == null)
			menu.removeItem(R.id.menu_add);
	}

	/** Load fresh notifications from the server */
	void reloadNotifications() {
		// The list stays hidden until refreshList runs; onLoaded only calls it on success, so
		// after a failed load it remains hidden.
		setListShown(false);
		fetchTask = new ListLoadTask(this);
		fetchTask.execute();
	}

	/** @return adapter with all data and selected notifications */
	public final NotificationListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public final void onLoaded(Result result, List<Rule> data) {

		// Set fresh data if success, all error handling was done previously
		if (result == Result.Success) {
			// The cached list is replaced first because refreshList reads it from the application.
			DaldeVioApplication.getInstance().setNotifications(data);
			// Receiver data needs the gateway's version, known once the notifications are loaded
			userData = DaldeVioApplication.getInstance().createNotifier();
			refreshList();
		}
	}

	/** Show the actual notification list */
	protected void refreshList() {

		// Determine item types to show
		List<ListRow> items = new ArrayList<ListRow>();
		boolean myItems = false;
		boolean otherItems = false;

		// Find my notifications
		List<Rule> rules = DaldeVioApplication.getInstance().getNotifications();
		// Two passes over the same rules: first those whose receivers contain this user's ID, then
		// the rest, skipping rules with no receivers that have an action. Each section always gets
		// its title, and an empty section gets a placeholder row.
		for (Rule rule : rules) {
			if (rule.getReceivers().contains(userData.getId())) {
				if (!myItems) {
					items.add(new TitleRow(getString(R.string.notif_my_notif)));
					myItems = true;
				}
				items.add(new ScheduleListItem(rule));
			}
		}
		if (!myItems) {
			items.add(new TitleRow(getString(R.string.notif_my_notif)));
			// Add link to registration when not registered
			if (userData.getId() < 0) {
				// A negative ID means this device is not registered; the row is remembered in
				// addItem so onListItemClick can recognise it by identity.
				addItem = new TextItem(R.drawable.ic_list_droidplus, getString(R.string.notif_register),
						getString(R.string.notif_not_registered));
				items.add(addItem);
			} else {
				// Place a note about there are no notifications in case the user registered
				items.add(new DisabledTextRow(R.drawable.ic_action_info, getString(R.string.notif_no_notif),
						getString(R.string.notif_no_notif_added)));
			}
		}

		// Find notifications for other people
		for (Rule rule : rules) {

			// Skip actions without receivers
			if ((rule.getReceivers().size() == 0) && (rule.getAction() != null))
				continue;
			// Not delivered to me? Show in other
			if (!rule.getReceivers().contains(userData.getId())) {
				if (!otherItems) {
					items.add(new TitleRow(getString(R.string.notif_for_other)));
					otherItems = true;
				}
				items.add(new ScheduleListItem(rule));
			}
		}
		if (!otherItems) {
			items.add(new TitleRow(getString(R.string.notif_for_other)));
			items.add(new DisabledTextRow(R.drawable.ic_action_info, getString(R.string.notif_no_notif),
					getString(R.string.notif_no_notif_for_other_added)));
		}

		// Set all data
		adapter.setItems(items);
		setListShown(true);
		// Restore action bar menu if needed
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Launch registration when the registration item was clicked
		ListRow item = (ListRow) adapter.getItem(position);

		// Identity comparison: only the exact row created in refreshList starts registration, and
		// the return path is flagged with pendingReturn true.
		if (item == addItem) {

			// Launch registration
			pendingReturn = true;
			new NotificationRegistration().startRegistration(getActivity());
		}
	}

	@Override
	public final boolean onAction(MenuAction action, Object item) {

		// The selected notification
		Rule rule = (Rule)item;

		switch (action) {
		case Edit: {

			// The new arguments copy this fragment's arguments, so the edit screen gets the same
			// context plus the chosen rule.
			Activity activity = getSActivity();
			NotificationParcel parcel = new NotificationParcel(rule);
			// Get whatever came into the fragment
			Bundle source = getArguments();
			NotificationEditFragment next = new NotificationEditFragment();
			Bundle arguments = new Bundle();
			if (source != null)
				arguments.putAll(source);
			arguments.putParcelable("nl.daldevio.notification.Notification", parcel);
			next.setArguments(arguments);

			// Load and show selected data
			DeviceNavigator.showFragment(activity, next, NotificationEditActivity.class);

			return true;
		}

		case Delete: {

			// Remove Notification in background
			notificationTask = new ConfigTask(this, new NotificationRemoveRequest(DaldeVioApplication.getInstance()
					.getConnection(), rule));
			notificationTask.execute();

			showProgress(getRemovingMessage(), getString(R.string.please_wait));
			return true;
		}

		// The parcel is kept in a field; without a registered ID, registration starts instead,
		// with pendingReturn false unlike the register row.
		case RemoveMe:
		case AddMe: {

			// Add or remove receiver from the notification if possible
			parcel = new NotificationParcel(rule);

			// Registered receiver ID is expected
			if (userData.getId() < 0) {
				// Launch registration
				pendingReturn = false;
				new NotificationRegistration().startRegistration(getActivity());
				return true;
			}

			if (action == MenuAction.RemoveMe) {
				// Remove receiver from the list
				int index = parcel.getReceivers().indexOf(userData.getId());
				if (index >= 0)
					parcel.getReceivers().remove(index);
			} else
				parcel.getReceivers().add(userData.getId());

			// Send now to the server
			notificationTask = new ConfigTask(this,
					new NotificationEditRequest(DaldeVioApplication.getInstance().getConnection(), adjustParcel(parcel)));
			notificationTask.execute();

			showProgress(getString(R.string.pref_notification_updating), getString(R.string.please_wait));
			return true;
		}

		default:
			// Not handled
			return false;
		}
	}

	/** @return removing message for the given device notifications */
	protected String getRemovingMessage() {
		return getResources().getString(R.string.pref_notification_removing);
	}

	/**
	 * Show a dialog when data is being saved
	 *
	 * @param title
	 *            The title of the dialog
	 * @param message
	 *            The message shown in the dialog
	 */
	void showProgress(String title, String message) {

		// When both null close the dialog
		if (title == null || message == null) {
			// Dismiss the progress dialog if showing
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}

		// Show loading dialog
		if ((progressDialog == null) || !(progressDialog instanceof ProgressDialog)) {
			// Created once and reused; it cannot be cancelled, so it stays up until onComplete
			// closes it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(false);
		}

		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_add:
			showAddDialog(false);
			break;
		case R.id.menu_manage: {

			Activity activity = getSActivity();
			// Get whatever came into the fragment
			Bundle source = getArguments();
			Bundle arguments = new Bundle();
			if (source != null)
				arguments.putAll(source);

			Intent nextActivity = new Intent(activity, NotificationReceiverManageActivity.class);
			nextActivity.putExtras(arguments);
			nextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			// Load and show selected data in a parent activity
			activity.startActivityForResult(nextActivity, 10);

		} break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Open the edit screen for a new notification or action
	 *
	 * @param isAction selection is for action or notification
	 */
	protected final void showAddDialog(boolean isAction) {
		// Count devices which are supported for notifications
		int num = 0;
		// Counts devices the adapter supports; only whether the count is zero matters.
		SensorDeviceAdapter filter = new SensorDeviceAdapter();

		// Check for available sensors
		for (Device device : DaldeVioApplication.getInstance().getDevices()) {
			if (filter.accepts(device))
				num++;
		}

		// Check that there are any sensors left
		if (num == 0) {
			if (isAction)
				Toast.makeText(getActivity(), getString(R.string.notif_no_sensor_to_add_action), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getActivity(), getString(R.string.notif_no_sensor_to_add_notification), Toast.LENGTH_LONG)
						.show();
			return;
		}
		// Check the maximum number of notifications
		if (DaldeVioApplication.getInstance().getNotifications().size() >= 20) {
			if (isAction)
				Toast.makeText(getActivity(), getString(R.string.notif_reached_max_action), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getActivity(), getString(R.string.notif_reached_max_notification), Toast.LENGTH_LONG).show();
			return;
		}

		// Request to add notification data
		Activity activity = getSActivity();
		// Get whatever came into the fragment
		Bundle source = getArguments();
		NotificationEditFragment next = new NotificationEditFragment();
		Bundle arguments = new Bundle();
		if (source != null)
			arguments.putAll(source);
		// The flag tells the edit screen whether a notification or an action is being created.
		arguments.putBoolean("nl.daldevio.notification.isAction", isAction);
		next.setArguments(arguments);

		// Show the edit screen
		DeviceNavigator.showFragment(activity, next, NotificationEditActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reload the list
		reloadNotifications();
	}

	@Override
	public final boolean onSelectionChanged(Object item, boolean selected) {
		// Remember selection
		if (selected)
			adapter.setSelected((Rule) item);
		else {
			// A deselection clears the selection only if it is the rule currently selected.
			if (adapter.getSelected() != null && adapter.getSelected().equals((Rule) item))
				adapter.setSelected((Rule) null);
		}
		return false;
	}

	/** @return fixed trigger value */
	NotificationParcel adjustParcel(NotificationParcel parcel) {

		// A null parcel, a missing device or a provider without a value leaves the parcel
		// unchanged and only logs.
		String tag = getClass().getCanonicalName();
		if (parcel == null)
			Log.d(tag, "Adjust: Source is empty - edit request will fail.");
		else {

			// Find associated device
			Device device = NotificationCenter.createDevice(parcel);

			// Check for null devices
			if (device == null) {
				Log.d(tag, "Adjust: Device not found - edit request will fail.");
			} else {

				// Find trigger to fix
				EventTypeProvider provider = EventProviderFactory.create(getActivity(), device.getType());
				// Check for null provider (unsupported device) or provider which does not have value
				if (provider == null || !(provider instanceof EventWithValueProvider)) {
					Log.d(tag, "Adjust: Value does not need to be adjusted.");
				} else {

					// Remember the value
					EventWithValueProvider valueProvider = (EventWithValueProvider)provider;
					// The provider is first filled from the parcel, then the trigger is rebuilt
					// from its entries; the reverse order would build the trigger from an empty
					// provider.
					provider.populate(null, parcel);
					parcel.setTrigger(valueProvider.getValue());
					Log.d(tag, "Adjust: Adjusted trigger value to " + parcel.getTrigger());
				}
			}
		}
		return parcel;
	}

	/**
	 * Called after both removal and update; the result is not checked, the list is reloaded and
	 * then the progress dialog is closed. A fragment that has lost its view (the screen was left
	 * or recreated) keeps no list to reload; onDetach closed its dialog.
	 */
	@Override
	public final void onComplete(DeviceRequest request, Result result) {
		// Request finished
		notificationTask = null;
		if (!isVisible())
			return;
		// Refresh list with the new notifications
		reloadNotifications();
		// Hide modal dialog
		showProgress(null, null);
	}

}
