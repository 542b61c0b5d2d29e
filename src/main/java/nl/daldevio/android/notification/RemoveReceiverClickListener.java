/*
 * Opens an action dialog for a receiver preference, with the fragment as listener and the tapped
 * Device as target. The returned action mode is stored on the fragment so other handlers, such as
 * the own-device listener, can finish it.
 */
package nl.daldevio.android.notification;

import com.WazaBe.HoloEverywhere.preference.Preference;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.ActionDialogs;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.model.Device;
import nl.daldevio.weather.R;

final class RemoveReceiverClickListener implements Preference.OnPreferenceClickListener {
    final NotificationReceiverManageFragment owner;
    private final Device entry;

    RemoveReceiverClickListener(NotificationReceiverManageFragment notificationreceivermanagefragment, Device device) {
        owner = notificationreceivermanagefragment;
        entry = device;
    }

    @Override
	public final boolean onPreferenceClick(Preference preference) {
        ActionDialogBuilder action;

        action = new ActionDialogBuilder();
        // Delete is passed true and Edit false, so removal is the action set up for a receiver.
        action.setAction(MenuAction.Delete, true);
        action.setAction(MenuAction.Edit, false);
        action.setListener(owner);
        // The subtitle names the receiver kind.
        action.setSubtitle(NotificationReceiverManageFragment.getReceiverTypeName(entry));
        // The dialog title repeats the preference's visible title, and setTitleAndMessage below
        // supplies the confirmation texts for removal.
        action.setTitle(preference.getTitle().toString());
        action.setPreference(preference);
        action.setTarget(entry);
        action.setTitleAndMessage(R.string.pref_notification_recv_remove, R.string.pref_notification_recv_remove_text);
        owner.actionMode = ActionDialogs.start(owner, action);
        // Returning true marks the click as handled.
        return true;
    }
}
