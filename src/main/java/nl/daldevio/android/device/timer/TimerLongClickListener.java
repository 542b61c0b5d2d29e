package nl.daldevio.android.device.timer;

import android.view.View;
import android.widget.AdapterView;

import nl.daldevio.android.actionmode.ActionDialogBuilder;
import nl.daldevio.android.actionmode.ActionDialogs;
import nl.daldevio.android.actionmode.MenuAction;
import nl.daldevio.android.actionmode.MenuActionListener;
import nl.daldevio.android.actionmode.MenuDismissListener;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device.ScheduledAction;
import nl.daldevio.weather.R;

/**
 * Only timer rows open the action dialog. Other rows return false, so their long click is not
 * consumed.
 */
final class TimerLongClickListener implements AdapterView.OnItemLongClickListener {
	final TimerListFragment fragment;

	TimerLongClickListener(TimerListFragment f) {
		fragment = f;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;
		ListRow item = (ListRow) fragment.adapter.getItem(position);
		if (item instanceof TimerRow) {
			ScheduledAction timer = ((TimerRow) item).getTimer();
			ActionDialogBuilder builder = new ActionDialogBuilder();
			// Only one of Enable and Disable is offered: the one that flips the current state.
			builder.setActionEnabled(MenuAction.Enable, !timer.isActive());
			builder.setActionEnabled(MenuAction.Disable, timer.isActive());
			builder.setActionEnabled(MenuAction.Delete, true);
			builder.setActionEnabled(MenuAction.Edit, true);
			builder.setActionListener((MenuActionListener) fragment);
			builder.setDismissListener((MenuDismissListener) fragment);
			builder.setTitle(((TimerRow) item).getTitle());
			// The dialog uses the plain description, without the disabled prefix or the style
			// markers.
			builder.setSubtitle(((TimerRow) item).describe(false).toString());
			builder.setItem(timer);

			builder.setDeleteConfirmation(R.string.pref_timer_remove, R.string.pref_timer_remove_text);
			// Kept on the fragment so it can finish the dialog on detach, on a list rebuild or on
			// a tap.
			fragment.actionMode = ActionDialogs.start(fragment, builder);
			result = true;
		}
		return result;
	}

}
