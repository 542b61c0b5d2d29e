/*
 * Positive button of the removal dialog: it removes the selected code by its title or the timer by
 * its numeric key, then finishes the action mode.
 */
package nl.daldevio.android.device.switchedit;

import android.content.DialogInterface;

import com.actionbarsherlock.view.ActionMode;

final class RemoveClickListener  implements DialogInterface.OnClickListener {

    final ActionModeCallback callback;
    private final ActionMode mode;

    RemoveClickListener(ActionModeCallback actionModeCallback, ActionMode actionMode) {
        callback = actionModeCallback;
        mode = actionMode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Codes are removed through updateCode; timers through updateTimerAndReload.
        if (callback.kind == ItemKind.Code) {
            callback.fragment.updateCode(callback.preference.getTitle().toString());
        } else {
            callback.fragment.updateTimerAndReload(Integer.parseInt(callback.preference.getKey()));
        }
        // Finishing the mode runs onDestroyActionMode, which clears the row highlight.
        mode.finish();
    }
}
