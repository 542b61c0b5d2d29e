/*
 * List adapter for the timer screen that makes trigger rows unclickable and tracks one selected
 * timer, marking the matching timer row as selected.
 */
package nl.daldevio.android.device.timer;

import android.content.Context;

import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.device.ScheduledAction;

final class TimerListAdapter extends ItemAdapter {
	final TimerListFragment fragment;
	private ScheduledAction selectedTimer = null;

	public TimerListAdapter(TimerListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public boolean isEnabled(int position) {
		ListRow row = this.getItems().get(position);
		// Trigger rows are always disabled; other rows defer to the base adapter.
		boolean enabled = row instanceof TriggerRowItem ? false : super.isEnabled(position);
		return enabled;
	}

	public void setSelectedTimer(ScheduledAction timer) {
		selectedTimer = timer;
		for (ListRow row : this.getItems()) {
			if (row instanceof TimerRow) {
				// Passing null deselects every timer row, since equals(null) is false.
				row.setSelected(((TimerRow) row).getTimer().equals(timer));
			}
		}
		notifyDataSetChanged();
	}

	public ScheduledAction getSelectedTimer() {
		return selectedTimer;
	}

}
