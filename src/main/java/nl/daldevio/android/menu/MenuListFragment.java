/*
 * Shows the menu as a list and reports chosen entries to the hosting activity, which must
 * implement OnMenuItemSelectedListener. On attach it registers one MenuSyncReceiver for four app
 * broadcasts and captures the listener, and on detach it clears both. Once the activity is
 * created, it builds a MenuAdapter, restores the adapter's expanded flag, and applies a one-time
 * initial selection passed in the arguments. A click either toggles an expandable header or
 * selects an entry and notifies the listener.
 */
package nl.daldevio.android.menu;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.WazaBe.HoloEverywhere.app.Activity;
import com.WazaBe.HoloEverywhere.sherlock.SListFragment;
import com.WazaBe.HoloEverywhere.widget.ListView;

import nl.daldevio.android.list.rows.ListRow;

public final class MenuListFragment extends SListFragment {
    OnMenuItemSelectedListener listener = null;
    MenuAdapter adapter = null;
    private MenuSyncReceiver receiver;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here and not in onAttach, so it stays null between attach and
        // activity creation. MenuSyncReceiver checks for that null.
        adapter = new MenuAdapter(this.getActivity());
        if (savedInstanceState != null) {
            adapter.restoreState(savedInstanceState);
        }
        this.setListAdapter(adapter);

        // Requires arguments to be set on the fragment, because getArguments() is dereferenced
        // directly.
        if (getArguments().containsKey("nl.daldevio.menu.item")) {
            final MenuEntry menuView = (MenuEntry) getArguments().getSerializable("nl.daldevio.menu.item");
            adapter.setSelectedItem(menuView);
            Log.d("MenuListA", "Menu list created. Item is: " + getArguments().getSerializable("nl.daldevio.menu.item") + " and change source is: " + getArguments().getString("nl.daldevio.menu.source"));
            // Removing the key makes the initial selection one-shot. A later onActivityCreated
            // with the same arguments will not reapply the selection or announce it again.
            getArguments().remove("nl.daldevio.menu.item");
            // listener is assigned in onAttach, which runs before onActivityCreated, so it is set
            // by this point.
            listener.onMenuItemSelected(adapter.getSelectedItem());
            // The position is -1 when the entry has no row, for example Home, and in that case the
            // list does not scroll.
            int position = adapter.getSelectedPosition();
            if (position >= 0) {
                getListView().setSelection(position);
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        receiver = new MenuSyncReceiver();
        receiver.fragment = this;
        // One receiver object serves all four actions, and MenuSyncReceiver tells them apart by
        // their action string.
        this.getActivity().registerReceiver(receiver, new IntentFilter("nl.daldevio.android.SYNC_MENU"));
        this.getActivity().registerReceiver(receiver, new IntentFilter("nl.daldevio.android.STATUS_UPDATED"));
        this.getActivity().registerReceiver(receiver, new IntentFilter("nl.daldevio.android.LOCKDOWN_CHANGE"));
        this.getActivity().registerReceiver(receiver, new IntentFilter("nl.daldevio.android.WEATHER_SETTINGS_CHANGED"));
        try {
            this.listener = (OnMenuItemSelectedListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message that names the activity, so a host without the interface
            // fails at attach time.
            throw new ClassCastException(new StringBuilder(String.valueOf(activity.toString())).append(" must implement OnMenuItemSelectedListener").toString());
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;

        if (receiver != null) {
            // A single unregisterReceiver call removes this receiver from all four registrations.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        ListRow item = (ListRow) adapter.getItem(position);
        // The header check comes first. The listener matters only for entry rows, and a click
        // after detach, when listener is null, selects nothing.
        if (item instanceof ExpandableMenuHeader) {
            adapter.toggleExpanded();
        } else if (item instanceof MenuItemRow && listener != null) {
            // The selection is stored on the adapter before the listener is told, so the listener
            // sees the adapter already updated.
            adapter.setSelectedItem(((MenuItemRow) item).getMenuItem());
            listener.onMenuItemSelected(((MenuItemRow) item).getMenuItem());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the expanded flag is written here. The selected entry is not part of the saved
        // state.
        adapter.saveState(outState);
    }

}
