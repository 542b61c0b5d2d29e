/*
 * A title row at the top of the menu. It shows the menu heading string in the menu_header layout
 * and keeps a reference to the adapter that owns it.
 */
package nl.daldevio.android.menu;

import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.weather.R;

public class MenuHeader extends TitleRow {
    final MenuAdapter adapter;

    public MenuHeader(MenuAdapter adapter) {
        super(R.string.menu_head_menu);
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.menu_header;
    }
}
