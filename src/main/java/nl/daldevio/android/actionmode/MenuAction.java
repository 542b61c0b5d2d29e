/*
 * Actions that ActionDialogs can show as menu items and pass to listeners.
 */
package nl.daldevio.android.actionmode;

public enum MenuAction {
	Edit, Delete, Enable, Disable, AddMe, RemoveMe;
}
