/*
 * Called when the action mode selects (true) or releases (false) its target.
 */
package nl.daldevio.android.actionmode;

public interface MenuDismissListener {
	public boolean onSelectionChanged(Object target, boolean enabled);
}
