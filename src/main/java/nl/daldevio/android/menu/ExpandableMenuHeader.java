/*
 * Builds the holder for an expandable header row. It reuses the parent's holder and binding, adds
 * a lookup of the expand icon view, and shows a collapse or an expand drawable depending on the
 * expanded flag.
 */
package nl.daldevio.android.menu;

import android.view.View;
import android.widget.ImageView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.weather.R;

public final class ExpandableMenuHeader extends MenuHeader {
    private boolean expanded;

    @Override
    public final int getLayoutId() {
        return R.layout.menu_header_expandable;
    }
    
    @Override
    public final ListItemHolder createHolder(View view) {
        // The parent creates and fills the holder first, so this override only has to add the icon
        // view.
        ListItemHolder holder = super.createHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.expand);

        return holder;
    }

    @Override
    public final ListItemHolder bindHolder(ListItemHolder holder) {
        // The icon is set before delegating to the parent's binding. True shows the collapse
        // drawable and false shows the expand one.
        holder.icon.setImageResource(expanded ? R.drawable.ic_menu_collapse : R.drawable.ic_menu_expand);

        return super.bindHolder(holder);
    }

    protected ExpandableMenuHeader() {
        super(null);
    }
}
