/*
 * Builds and holds the side menu's rows: one header followed by four entry rows. The rows are
 * rebuilt from scratch whenever the selection or the expanded flag changes. Selection is tracked
 * as a MenuEntry, and each rebuild marks as selected only the row whose entry matches it.
 * getSelectedPosition maps that entry back to a list index. The expanded flag is carried across
 * recreation by saveState and restoreState through a Bundle.
 */
package nl.daldevio.android.menu;

import android.content.Context;
import android.os.Bundle;

import java.util.Iterator;

import nl.daldevio.android.list.ItemAdapter;
import nl.daldevio.android.list.rows.ListRow;

public final class MenuAdapter extends ItemAdapter {
    private MenuEntry selectedItem = MenuEntry.Home;
    private boolean expanded = false;

    public MenuAdapter(Context context) {
        super(context);
        rebuild();
    }

    /**
     * rebuild only replaces the rows. notifyDataSetChanged is what makes the attached list query
     * them again and redraw.
     */
    public final void refresh() {
        this.rebuild();
        this.notifyDataSetChanged();
    }

    private void rebuild() {
        this.clearItems();
        this.addItem(new MenuHeader(this));
        addMenuItem(MenuEntry.SharedWeather);
        addMenuItem(MenuEntry.Favorites);
        addMenuItem(MenuEntry.UpdateFeed);
        addMenuItem(MenuEntry.SharedWeatherSettings);
    }

    /**
     * Rebuilds so the selected marker moves to the new entry, but it does not call
     * notifyDataSetChanged itself.
     */
    public final void setSelectedItem(MenuEntry entry) {
        this.selectedItem = entry;
        this.rebuild();
    }

    public final MenuEntry getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Scans linearly for the first MenuItemRow whose entry equals the selection. It returns -1
     * when the selection is null or no row matches. For example, the default Home has no row, so
     * the result is -1.
     */
    public final int getSelectedPosition() {
        if (selectedItem != null) {
            for (Iterator<ListRow> iterator = getItems().iterator(); iterator
                    .hasNext();) {
                ListRow row = iterator.next();
                if (row instanceof MenuItemRow && ((MenuItemRow) row).getMenuItem().equals(selectedItem)) {
                    return this.indexOfItem(row);
                }
            }
        }
        return -1;
    }

    private void addMenuItem(MenuEntry entry) {
        // A row's selected flag is fixed when the row is constructed, which is why every selection
        // change goes through a rebuild.
        this.addItem(new MenuItemRow(this, entry, selectedItem == entry));
    }

    @Override
    public final boolean isEnabled(int position) {
        // An expandable header reports itself as clickable even where the base adapter would treat
        // the row as disabled.
        if (getItem(position) instanceof ExpandableMenuHeader) {
            return true;
        }

        return super.isEnabled(position);
    }

    public final void toggleExpanded() {
        expanded = !expanded;
        rebuild();
    }

    public final void saveState(Bundle bundle) {
        bundle.putBoolean("nl.daldevio.menu.weather.expanded", this.expanded);
    }

    public final void restoreState(Bundle bundle) {
        // A missing key reads as false. The adapter flips and rebuilds only when the saved value
        // differs from the current one.
        boolean expanded = bundle.getBoolean("nl.daldevio.menu.weather.expanded", false);
        if (expanded != this.expanded) {
            this.expanded = !this.expanded;
            rebuild();
        }
    }

}
