/*
 * A callback the host activity implements to receive each newly selected menu entry.
 */
package nl.daldevio.android.menu;

public abstract interface OnMenuItemSelectedListener {
    public abstract void onMenuItemSelected(MenuEntry menuEntry);
}
