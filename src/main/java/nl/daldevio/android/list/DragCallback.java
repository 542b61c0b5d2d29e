package nl.daldevio.android.list;

/**
 * Callback for the drag and drop list
 */
public interface DragCallback {
    /**
     * True gives the drop gap expandedHeight. Called on every layout update and on drop.
     */
    public boolean shouldExpand();
}
