package nl.daldevio.android.notification;

import android.view.View;
import android.widget.AdapterView;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.ActionDialogs;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

/**
 * Long-press handler that opens the action dialog for a notification rule row and shows it through
 * the owner fragment.
 */
final class NotificationLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    /**
     * Owner fragment.
     */
    final NotificationListFragment owner;

    /**
     * Constructor.
     *
     * @param owner the owner fragment
     */
    NotificationLongClickListener(final NotificationListFragment owner) {
        this.owner = owner;
    }

    /**
     * Handles long click events on a list.
     *
     * @param parent the containing list
     * @param view the list item on which the long click event occurred
     * @param position the position of the long clicked list item in the list
     * @param id the row ID of the list item
     *
     * @return true if event was handled, false otherwise
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Get selected item
        final ListRow selectedItem = (ListRow) owner.adapter.getItem(position);

        // No rule selected
        if (!(selectedItem instanceof ScheduleListItem)) {
            // Rows that are not schedule rows get no dialog, and returning false leaves the long
            // press unhandled.
            return false;
        }

        // Get rule
        final Rule rule = ((ScheduleListItem) selectedItem).getAction();

        // Build dialog
        final ActionDialogBuilder dialogBuilder = new ActionDialogBuilder();

        // Add dialog actions
        dialogBuilder.setAction(MenuAction.Delete, true);
        // Delete and Edit are always offered for a rule row.
        dialogBuilder.setAction(MenuAction.Edit, true);
        // Only one of RemoveMe and AddMe is offered. RemoveMe appears when the current user's id
        // is already a receiver of this rule, and AddMe appears otherwise.
        if (rule.containsReceiver(owner.userData.getId())) {
            dialogBuilder.setAction(MenuAction.RemoveMe, true);
        }
        else {
            dialogBuilder.setAction(MenuAction.AddMe, true);
        }

        // Set action/dismiss listeners
        dialogBuilder.setListener(owner);
        // The fragment gets both callbacks, so it learns which action was picked and when the
        // dialog closed.
        dialogBuilder.setSelectionListener(owner);

        // Set subtitle
        dialogBuilder.setSubtitle(((ScheduleListItem) selectedItem).getSubtitle().toString());

        // Set title
        dialogBuilder.setTitle(((ScheduleListItem) selectedItem).getTitle());

        // Give it the rule as the target
        dialogBuilder.setTarget(rule);

        // Set confirmation text when removing
        dialogBuilder.setTitleAndMessage(R.string.pref_notification_remove,
                (rule.getAction() == null ? R.string.pref_notification_remove_text
                        : R.string.pref_notification_remove_act_text));

        // Pass the chosen rule to the fragment
        owner.onNotificationChosen(rule, dialogBuilder);

        // Show context menu
        owner.actionMode = ActionDialogs.start(owner, dialogBuilder);

        // Returning true consumes the long press, so the list does not also deliver a click for
        // it.
        return true;
    }
}
