/*
 * Holds one mutable initialization state, which the task reads to pick the next phase and replaces
 * as each phase publishes its successor.
 */
package nl.daldevio.android.initialization;

import nl.daldevio.api.error.ApiException;

/**
 * Holder for the current initialization state.
 */
public final class StateHolder {

    private ApiException lastError = null;
    /**
     * CloudInitialize is only reported until the task publishes its start state.
     */
    private InitializationState state = InitializationState.CloudInitialize;

    public final void setState(final InitializationState state) {

        this.state = state;
    }

    public final InitializationState getState() {

        return state;
    }
}
