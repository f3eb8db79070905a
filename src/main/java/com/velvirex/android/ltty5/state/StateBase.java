package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.Worker;
import com.velvirex.android.ltty5.listener.DataListener;
import com.velvirex.android.ltty5.uitl.LoaderLogger;

/**
 * Base of the worker's states. Each step is refused here and logged; a state overrides the steps
 * it allows and hands them to its worker.
 */
public abstract class StateBase implements State {
    protected Worker<?> worker;

    public StateBase(Worker<?> worker) {
        this.worker = worker;
    }

    @Override
    public boolean isInitialized() {
        LoaderLogger.info("isInitialized in state " + name());
        return false;
    }

    @Override
    public boolean handle(DataListener callback) {
        LoaderLogger.info("handle listener in state " + name());
        return false;
    }

    @Override
    public boolean canAdvance() {
        LoaderLogger.info("advance in state " + name());
        return false;
    }

    /**
     * Every state may be destroyed.
     */
    @Override
    public boolean destroy() {
        LoaderLogger.info("destroy in state " + name());
        return true;
    }
}
