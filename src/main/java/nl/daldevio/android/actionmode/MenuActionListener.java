/*
 * Handles a chosen action on its target; returning true finishes the action mode.
 */
package nl.daldevio.android.actionmode;

public interface MenuActionListener {
	public boolean onAction(MenuAction action, Object target);
}
