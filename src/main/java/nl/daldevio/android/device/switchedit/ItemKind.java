/*
 * Tells ActionModeCallback whether the selected item is a code or a timer; the constant's name
 * also becomes the action mode title.
 */
package nl.daldevio.android.device.switchedit;

public enum ItemKind {
    Code,
    Timer
}
