package nl.daldevio.android.notification;

import android.view.View;
import android.widget.AdapterView;

import com.WazaBe.HoloEverywhere.widget.ListView;

/**
 * A plain tap opens the same action dialog as a long press and then passes the click to the
 * fragment. The list view must already have a long-click listener set.
 */
final class NotificationClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owner fragment.
     */
    final NotificationListFragment owner;

    /**
     * Constructor.
     *
     * @param owner the owner fragment
     */
    NotificationClickListener(final NotificationListFragment owner) {
        this.owner = owner;
    }

    /**
     * Called when an item is clicked.
     *
     * @param adapterView the container
     * @param view the selected item
     * @param position the position of the selected item in the adapter
     * @param id the id of the selected item
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView,
            final View view,
            final int position,
            final long id) {

        // Show context dialog
        owner.getListView().getOnItemLongClickListener().onItemLongClick(adapterView, view, position, id);

        // Pass the click on to the fragment
        owner.onListItemClick((ListView) adapterView, view, position, id);
    }
}
