/*
 * A selectable menu entry row. It stores its entry and whether that entry is the current
 * selection, and builds a holder by looking up the icon and text views. On binding, the flag
 * chooses the background and text colour, and the icon always gets a grey tint. The selected flag
 * is private and has no setter, so the adapter builds new rows to move the selection.
 */
package nl.daldevio.android.menu;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public final class MenuItemRow extends ListRow {
    public MenuItemRow(MenuAdapter adapter, MenuEntry entry, boolean selected) {
        this.adapter = adapter;
        this.menuItem = entry;
        this.selected = selected;
    }

    final MenuAdapter adapter;
    MenuEntry menuItem;
    private boolean selected;

    @Override
    public final int getItemType() {
        // Uses the entry's icon resource id as the row's item type, so entries that share an icon
        // also share a type.
        return menuItem.getIconRes();
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.menu_item;
    }

    public final MenuEntry getMenuItem() {
        return menuItem;
    }

    @Override
    public final ListItemHolder createHolder(View view) {
        ListItemHolder holder = new ListItemHolder();
        holder.view = view;
        holder.icon = (ImageView) view.findViewById(R.id.row_basic_icon);
        holder.text = (TextView) view.findViewById(R.id.row_basic_text);

        return holder;
    }

    @Override
    public final ListItemHolder bindHolder(ListItemHolder holder) {
        // Both branches set the background and the text colour, so binding never leaves the other
        // state's styling on the view.
        if (selected) {
            holder.view.setBackgroundResource(R.drawable.menu_item_selected);
            holder.text.setTextColor(Color.parseColor("#4b4b4b"));
        } else {
            holder.view.setBackgroundResource(R.drawable.menu_item_bg);
            holder.text.setTextColor(DaldeVioApplication.getInstance().getResources().getColorStateList(R.color.menu_text_color));
        }
        holder.text.setText(menuItem.getTitleRes());
        // The multiply value zeroes every RGB channel and the add value puts A4 into each of them.
        // The icon therefore renders as a flat grey, whatever its own colours, while keeping its
        // alpha.
        holder.icon.setColorFilter(new LightingColorFilter(0xFF000000, 0xFFA4A4A4));
        return holder;
    }

}
