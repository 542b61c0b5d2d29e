/*
 * Runs the contextual action bar for a selected code or timer preference in SwitchEditFragment.
 * onCreateActionMode always adds edit and delete, and for timers adds enable or disable depending
 * on whether the timer is active. A click toggles the timer, starts an edit, or opens a
 * confirmation dialog whose buttons are RemoveClickListener and CancelClickListener. The
 * preference is highlighted while the mode is prepared and reset when it is destroyed, which also
 * dismisses any open dialog. Timer preferences are identified by a numeric key, code preferences
 * by their title.
 */
package nl.daldevio.android.device.switchedit;

import com.WazaBe.HoloEverywhere.app.AlertDialog;
import com.WazaBe.HoloEverywhere.preference.Preference;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import nl.daldevio.android.preference.LoadingPreference;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.weather.R;

public final class ActionModeCallback implements ActionMode.Callback {
    final SwitchEditFragment fragment;
    Preference preference;
    private AlertDialog dialog;
    ItemKind kind;

    public ActionModeCallback(SwitchEditFragment switchEditFragment, Preference pref, ItemKind itemKind) {
        fragment = switchEditFragment;
        this.preference = null;
        dialog = null;
        preference = pref;
        kind = itemKind;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The title is the enum name, "Code" or "Timer".
        actionMode.setTitle(kind.toString());
        actionMode.setSubtitle(preference.getTitle().toString());
        menu.add(0, R.id.menu_edit, 0, R.string.menu_edit).setIcon(R.drawable.ic_action_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, R.id.menu_delete, 0, R.string.menu_delete).setIcon(R.drawable.ic_action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (kind == ItemKind.Timer) {
            // A timer's key is its numeric id; a non-numeric key makes parseInt throw
            // NumberFormatException.
            final boolean isActive = fragment.findTimer(Integer.parseInt(preference.getKey())).isActive();
            if (isActive) {
                menu.add(0, R.id.menu_disable, 0, R.string.disable).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            } else {
                menu.add(0, R.id.menu_enable, 0, R.string.enable).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        preference.setBackgroundResource(R.drawable.list_selected_bg);
        // Under the ActionMode.Callback contract, false means the menu was not changed here; only
        // the background is set.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, final MenuItem item) {
        boolean performed = true;
        switch (item.getItemId()) {
            case R.id.menu_enable:
            case R.id.menu_disable:
                // Flips the timer's active state and sends it to the fragment. While the update
                // runs, the timers category is disabled and its add row is replaced by a loading
                // row; then the mode is closed.
                ScheduledAction timer = fragment.findTimer(Integer.parseInt(preference.getKey()));
                final ScheduledAction scheduledAction = timer;
                scheduledAction.setActive(!scheduledAction.isActive());
                fragment.updateTimer(scheduledAction);
                LoadingPreference loadingPref = new LoadingPreference(fragment.getActivity());
                loadingPref.setTitle(R.string.updating_timers);
                loadingPref.setKey("timers_loading");
                fragment.timersCategory.setEnabled(false);
                fragment.timersCategory.removePreference(fragment.findPreference("timers_add"));
                fragment.timersCategory.addPreference(loadingPref);
                actionMode.finish();
                performed = false;
                break;
            case R.id.menu_edit:
                // Codes are edited by title and timers by their numeric key.
                if (kind == ItemKind.Code) {
                    fragment.startCodeEdit(preference.getTitle().toString());
                } else {
                    final String key = preference.getKey();
                    fragment.startTimerEdit(Integer.parseInt(key));
                }
                break;
            case R.id.menu_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                // Nothing is removed unless the positive button is pressed; cancelling just closes
                // the dialog.
                builder.setCancelable(true);
                if (kind == ItemKind.Code) {
                    builder.setTitle(R.string.pref_code_remove);
                    builder.setMessage(R.string.pref_code_remove_text);
                } else {
                    builder.setTitle(R.string.pref_timer_remove);
                    builder.setMessage(R.string.pref_timer_remove_text);
                }
                // The action mode is handed over so it can be finished once the removal is done.
                builder.setPositiveButton(R.string.dialog_remove, new RemoveClickListener(this, actionMode));
                builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));
                // Kept so onDestroyActionMode can dismiss the dialog if the mode ends while it is
                // still open.
                dialog = builder.create();
                dialog.show();
                break;
            default:
                // Ids not listed above are reported as not handled.
                performed = false;
                break;
        }
        return performed;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Removes the highlight that onPrepareActionMode set.
        preference.setBackgroundResource(R.drawable.transparent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
