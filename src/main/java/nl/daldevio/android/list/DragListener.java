package nl.daldevio.android.list;

/**
 * Drag listener for the list
 */
public interface DragListener {}
