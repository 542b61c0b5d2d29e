/*
 * Opens an action dialog when a timer row is long-pressed, offering Enable or Disable according to
 * the timer's state plus Delete and Edit. The fragment receives the chosen action and the
 * selection changes.
 */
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

final class TimerLongClickListener implements AdapterView.OnItemLongClickListener {
	final TimerListFragment fragment;

	TimerLongClickListener(TimerListFragment f) {
		fragment = f;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result = false;
		ListRow item = (ListRow) fragment.adapter.getItem(position);
		// Rows other than timer rows return false, so the long press is not consumed.
		if (item instanceof TimerRow) {
			ScheduledAction timer = ((TimerRow) item).getTimer();
			ActionDialogBuilder builder = new ActionDialogBuilder();
			// Only one of Enable and Disable is offered: the opposite of the current active state.
			builder.setAction(MenuAction.Enable, !timer.isActive());
			builder.setAction(MenuAction.Disable, timer.isActive());
			builder.setAction(MenuAction.Delete, true);
			builder.setAction(MenuAction.Edit, true);
			builder.setListener((MenuActionListener) fragment);
			builder.setSelectionListener((MenuDismissListener) fragment);
			builder.setTitle(((TimerRow) item).getTitle());
			builder.setSubtitle(((TimerRow) item).describe(false).toString());
			builder.setTarget(timer);

			builder.setTitleAndMessage(R.string.pref_timer_remove, R.string.pref_timer_remove_text);
			// The returned action mode is kept on the fragment so that cancelActionMode can finish
			// it later.
			fragment.actionMode = ActionDialogs.start(fragment, builder);
			result = true;
		}
		return result;
	}

}
