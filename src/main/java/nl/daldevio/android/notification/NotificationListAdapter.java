package nl.daldevio.android.notification;

import android.content.Context;

import nl.daldevio.android.device.timer.TriggerRowItem;
import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.model.Rule;

/**
 * Adapter for the notification list that remembers the selected rule and marks the matching rows.
 */
@SuppressWarnings({"TypeMayBeWeakened"})
public final class NotificationListAdapter extends ItemAdapter {

    /**
     * Owner fragment.
     */
    final NotificationListFragment owner;

    /**
     * Currently selected rule.
     */
    private Rule selected = null;

    /**
     * Constructor.
     *
     * @param owner the owner fragment
     * @param context the application context
     */
    public NotificationListAdapter(final NotificationListFragment owner, final Context context) {
        super(context);
        this.owner = owner;
    }

	@Override
	public boolean isEnabled(int position) {
        // Trigger rows are display only and never clickable, whatever the base adapter allows.
        return !(getItems().get(position) instanceof TriggerRowItem) && super.isEnabled(position);
    }

    /**
     * Sets the currently selected rule.
     *
     * @param selected the selected rule
     */
    public void setSelected(final Rule selected) {

        this.selected = selected;

        for (final ListRow listRow : getItems()) {
            if (listRow instanceof ScheduleListItem) {
                // Only schedule rows are marked. A row is selected when its rule equals the given
                // one, so passing null clears every mark.
                listRow.setSelected(((ScheduleListItem) listRow).getAction().equals(selected));
            }
        }

        // Redraw the list so the new marks show.
        notifyDataSetChanged();
    }

    /**
     * Returns the currently selected rule.
     *
     * @return the selected rule
     */
    public Rule getSelected() {
        return selected;
    }
}
