package nl.daldevio.android.initialization;

/**
 * Listener for receiving progress notifications from an initialization task.
 */
public interface ProgressListener {

    /**
     * Called to report that the progress has changed to the new specified state.
     *
     * @param state the new state.
     */
    void onProgress(InitializationState state);
}
