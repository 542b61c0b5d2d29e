/*
 * Preference screen listing the account's notification receivers and letting the user remove them.
 * loadReceivers shows a loading row and starts an EntityLoadTask. onLoaded then replaces the rows
 * with this device's receiver first and the other receivers after it. A Delete action sends a
 * NotificationRuleRemoveRequest through a ConfigTask behind a progress dialog. onComplete hides
 * the dialog, reloads the list and shows a toast with the outcome.
 */
package nl.daldevio.android.notification;

import android.os.Bundle;
import android.widget.Toast;

import com.WazaBe.HoloEverywhere.app.ProgressDialog;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.ActionMode;

import java.util.Collections;
import java.util.List;

import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DetailsNavigator;
import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.request.ConfigCallback;
import nl.daldevio.android.task.device.request.ConfigTask;
import nl.daldevio.android.tasks.entity.EntityLoadListener;
import nl.daldevio.android.tasks.entity.EntityLoadTask;
import nl.daldevio.api.request.device.DeviceRequest;
import nl.daldevio.notification.NotificationRuleRemoveRequest;
import nl.daldevio.model.Device;
import nl.daldevio.weather.R;

public final class NotificationReceiverManageFragment extends SPreferenceFragment implements MenuActionListener, ConfigCallback, EntityLoadListener {

	/**
	 * Set elsewhere in the package and ended through finishActionMode.
	 */
	protected ActionMode actionMode;
	private EntityLoadTask loadTask;
	private ConfigTask removeTask;
	private ProgressDialog progressDialog;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		addPreferencesFromResource(R.xml.notification_receiver_manage_prefs);

		getSherlockActivity().setTitle(R.string.manage_receivers);
		getSherlockActivity().getSherlock().getActionBar().setIcon(R.drawable.ic_action_notification_android_me);

		loadReceivers();
	}

	private void loadReceivers() {
		// Existing rows are cleared so that only the loading row shows while the task runs.
		getPreferenceScreen().removeAll();

		LoadingPreference loading = new LoadingPreference(getActivity());
		loading.setTitle(R.string.loading_receivers_);
		getPreferenceScreen().addPreference(loading);
		loadTask = new EntityLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Lets other classes in the package close the action mode; does nothing when none is open.
	 */
	static void finishActionMode(NotificationReceiverManageFragment fragment) {
		if (fragment.actionMode != null) {
			fragment.actionMode.finish();
		}
	}

	@Override
	public final void onLoaded(Result result, List<Device> items) {
		// Results are ignored while the fragment is not visible, so no rows or toasts are produced
		// for a screen the user has left.
		if (isVisible()) {

			// The notifier preferences supply this device's own receiver id.
			NotificationPreferences prefs = DaldeVioApplication.getInstance().createNotifier();
			if (result == Result.Success) {

				getPreferenceScreen().removeAll();
				// Sorting happens before both passes, so rows within each group follow
				// EntryNameComparator order.
				Collections.sort(items, new EntryNameComparator(this));

				for (Device item : items) {
					// The first pass adds only the receiver that has this device's id and the name
					// "android", which places it at the top.
					if (prefs.getId() == item.getId() && item.getName().equals("android")) {
						Preference ownDevice = new Preference(getActivity());
						ownDevice.setTitle(item.getType());
						ownDevice.setKey(Integer.toString(item.getId()));
						ownDevice.setSummary(R.string.this_device_);
						ownDevice.setIcon(R.drawable.ic_action_notification_android_me);
						ownDevice.setPersistent(false);
						// This device's row gets its own click listener instead of the remove
						// listener.
						ownDevice.setOnPreferenceClickListener(new OwnDeviceClickListener(this));
						getPreferenceScreen().addPreference(ownDevice);
					}
				}

				for (Device item : items) {
					if (prefs.getId() != item.getId()) {
						Preference p = new Preference(getActivity());
						p.setTitle(item.getType());
						p.setKey(Integer.toString(item.getId()));
						p.setPersistent(false);

						int iconId;
						// The icon is chosen from the receiver name; unknown names get the
						// transparent drawable.
						if (item.getName().equals("android")) {
							iconId = R.drawable.ic_action_notification_android;
						} else if (item.getName().equals("apple")) {
							iconId = R.drawable.ic_action_notification_apple;
						} else if (item.getName().equals("email")) {
							iconId = R.drawable.ic_action_notification_email;
						} else {
							iconId = R.drawable.transparent;
						}
						p.setIcon(iconId);

						p.setOnPreferenceClickListener(new RemoveReceiverClickListener(this, item));
						getPreferenceScreen().addPreference(p);
					}
				}
			} else {
				// On failure the user is told and the screen navigates back.
				Toast.makeText(getActivity(), getString(R.string.failed_to_receive_list_of_receivers), Toast.LENGTH_SHORT).show();
				DetailsNavigator.navigateBack(this);
			}
		}
	}

	/**
	 * Gives a display label for the three known receiver names, and an empty string for any other
	 * name.
	 */
	static String getReceiverTypeName(Device receiver) {
		if (receiver.getName().equals("android")) {
			return "Android";
		} else if (receiver.getName().equals("apple")) {
			return "Apple (iPhone/iPad)";
		} else if (receiver.getName().equals("email")) {
			return "E-mail";
		}
		return "";
	}

	@Override
	public final boolean onAction(final MenuAction mode, final Object data) {
		switch (mode) {
			case Delete:
				// For Delete, data must be the Device to remove; its id identifies the receiver in
				// the request.
				Device receiver = (Device) data;

				removeTask = new ConfigTask(this, new NotificationRuleRemoveRequest(DaldeVioApplication.getInstance().getConnection(), receiver.getId()));
				removeTask.execute();
				showProgress(getSherlockActivity().getString(R.string.removing_receiver), getSherlockActivity().getString(R.string.please_wait));
				return true;
			default:
				break;
		}
		// Any other action is not handled and returns false.
		return false;
	}

	private void showProgress(String title, String message) {
		// Both strings non-null shows or updates the dialog; a null in either hides it if it is
		// showing.
		if (title != null && message != null) {
			if (progressDialog == null || !(progressDialog instanceof ProgressDialog)) {
				progressDialog = new ProgressDialog(getActivity());
				// The dialog is created once and cannot be cancelled, so it stays up until
				// onComplete hides it.
				progressDialog.setCancelable(false);
			}
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public final void onComplete(DeviceRequest task, Result result) {
		showProgress(null, null);
		// The list is reloaded whether or not the removal succeeded.
		loadReceivers();

		if (result == Result.Success) {
			Toast.makeText(getActivity(), getString(R.string.successfully_removed_receiver), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), getString(R.string.failed_to_remove_notification_receiver), Toast.LENGTH_SHORT).show();
		}
	}
}
