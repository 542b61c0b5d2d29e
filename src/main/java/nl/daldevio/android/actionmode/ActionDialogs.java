/*
 * Runs a contextual action mode configured by an ActionDialogBuilder. Each start overload wraps
 * the builder in this callback and starts the mode on the fragment's activity. When the mode is
 * created, the enabled actions become menu items. Preparing the mode highlights the preference and
 * reports the selection. Clicks go to the builder's listener, and Delete first needs a
 * confirmation. Destroying the mode removes the highlight, reports deselection and closes any open
 * confirmation.
 */
package nl.daldevio.android.actionmode;

import android.content.Context;
import android.content.DialogInterface;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.sherlock.SBase;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.sherlock.SPreferenceFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.device.switchedit.SwitchEditFragment;
import nl.daldevio.weather.R;

public final class ActionDialogs implements ActionMode.Callback {

	private Context context						= null;
	private ActionDialogBuilder builder			= null;
	/**
	 * Holds the last delete confirmation shown, so onDestroyActionMode can dismiss it.
	 */
	private AlertDialog alertDialog				= null;

	private ActionDialogs(Context context, ActionDialogBuilder builder) {
		this.context					= context;
		this.builder					= builder;
	}

	public static ActionMode start(SwitchEditFragment fragment, ActionDialogBuilder builder) {
		return fragment.getSherlockActivity().startActionMode(new ActionDialogs(fragment.getActivity(), builder));
	}

	public static ActionMode start(SListFragment fragment, ActionDialogBuilder builder) {
		return ((SBase) fragment.getSActivity()).startActionMode(new ActionDialogs(fragment.getActivity(), builder));
	}

	public static ActionMode start(SPreferenceFragment fragment, ActionDialogBuilder builder) {
		return fragment.getSherlockActivity().startActionMode(new ActionDialogs(fragment.getActivity(), builder));
	}

	/**
	 * Returns true whenever a listener exists, whatever the listener answers; the listener's own
	 * true result is what finishes the mode. With no listener, returns false.
	 */
	private final boolean performAction(ActionMode mode, MenuAction action) {
		if (builder.getListener() != null) {
			if (builder.getListener().onAction(action, builder.getTarget())) {
				mode.finish();
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.setTitle(builder.getTitle());
		mode.setSubtitle(builder.getSubtitle());

		// Items appear in this fixed order whatever order setAction was called in. Edit and Delete
		// always show on the bar, Enable and Disable go to overflow, and AddMe and RemoveMe show
		// if there is room.
		if (builder.hasAction(MenuAction.Edit)) {
			menu.add(0, R.id.menu_edit, 0, R.string.menu_edit).setIcon(R.drawable.ic_action_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		if (builder.hasAction(MenuAction.Delete)) {
			menu.add(0, R.id.menu_delete, 0, R.string.menu_delete).setIcon(R.drawable.ic_action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		if (builder.hasAction(MenuAction.Disable)) {
			menu.add(0, R.id.menu_disable, 0, R.string.disable).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}

		if (builder.hasAction(MenuAction.Enable)) {
			menu.add(0, R.id.menu_enable, 0, R.string.enable).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}

		if (builder.hasAction(MenuAction.AddMe)) {
			menu.add(0, R.id.menu_add_me, 0, R.string.add_my_device).setIcon(R.drawable.ic_action_notification_add_me).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		if (builder.hasAction(MenuAction.RemoveMe)) {
			menu.add(0, R.id.menu_remove_me, 0, R.string.remove_my_device).setIcon(R.drawable.ic_action_notification_remove_me).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		// Returning true creates the mode even when no action is enabled.
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		if (builder.getPreference() != null) {
			builder.getPreference().setBackgroundResource(R.drawable.list_selected_bg);
		}
		if (builder.selectionListener != null) {
			builder.selectionListener.onSelectionChanged(builder.getTarget(), true);
		}
		// Returns false because the menu is not changed. The highlight and selection callback run
		// every time the mode is prepared.
		return false;
	}

	@Override
	public final boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		// Handle the menu action
		switch (item.getItemId()) {
			case R.id.menu_enable:
				return performAction(mode, MenuAction.Enable);
			case R.id.menu_disable:
				return performAction(mode, MenuAction.Disable);
			case R.id.menu_add_me:
				return performAction(mode, MenuAction.AddMe);
			case R.id.menu_remove_me:
				return performAction(mode, MenuAction.RemoveMe);
			case R.id.menu_edit:
				return performAction(mode, MenuAction.Edit);
			case R.id.menu_delete:
				// Delete is not forwarded straight away; the listener receives it only after the
				// user confirms. The dialog uses the builder's title and message resources.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
				dialogBuilder.setCancelable(true);
				dialogBuilder.setTitle(builder.getTitleRes());
				dialogBuilder.setMessage(builder.getMessageRes());
				dialogBuilder.setPositiveButton(R.string.dialog_remove, new android.content.DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Uses the captured mode, so a true result from the listener finishes the
						// mode and triggers onDestroyActionMode.
						performAction(mode, MenuAction.Delete);
					}
				});
				dialogBuilder.setNegativeButton(R.string.dialog_cancel, new android.content.DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
				alertDialog = dialogBuilder.create();
				alertDialog.show();
				return true;
		}
		return false;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		if (this.builder.getPreference() != null) {
			this.builder.getPreference().setBackgroundResource(R.drawable.transparent);
		}
		if (builder.selectionListener != null) {
			builder.selectionListener.onSelectionChanged(builder.getTarget(), false);
		}
		// Closes a confirmation that is still open so it does not outlive the mode.
		if (this.alertDialog != null) {
			this.alertDialog.dismiss();
		}
	}
}
