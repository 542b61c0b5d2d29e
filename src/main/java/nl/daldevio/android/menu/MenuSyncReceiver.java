/*
 * Keeps the menu in step with app broadcasts. Each received action rebuilds and redraws the
 * adapter, and a SYNC_MENU action first moves the selection to the entry in its item extra. If the
 * selection then has no row, it falls back to SharedWeather. The listener is told about the
 * fallback only when the broadcast did not set the selection itself.
 */
package nl.daldevio.android.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class MenuSyncReceiver extends BroadcastReceiver {
    MenuListFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("MenuList", "Broadcast: " + intent.getAction());

        // Skips all work until onActivityCreated has built the adapter.
        if (fragment.adapter != null) {
            boolean changed = false;
            if (intent.getAction().equals("nl.daldevio.android.SYNC_MENU")) {
                fragment.adapter.setSelectedItem((MenuEntry) intent.getSerializableExtra("item"));
                changed = true;
            }
            
            fragment.adapter.refresh();
            int position = fragment.adapter.getSelectedPosition();
            // For example, a SYNC_MENU whose item is Home leaves no matching row, so the selection
            // falls back to SharedWeather without calling the listener. A STATUS_UPDATED arriving
            // while Home is selected falls back and does call it.
            if (position == -1) {
                fragment.adapter.setSelectedItem(MenuEntry.SharedWeather);
                if (!changed) {
                    fragment.listener.onMenuItemSelected(MenuEntry.SharedWeather);
                }
                // Scrolls the list to its first row.
                fragment.getListView().setSelection(0);
            }
        }
    }
}
