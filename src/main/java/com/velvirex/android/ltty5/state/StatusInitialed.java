/*
 * Reports the worker's checkInitialized result in place of the inherited answer. handle,
 * canAdvance and destroy are inherited unchanged.
 */
package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.Worker;

public class StatusInitialed extends StateBase {
    public StatusInitialed(Worker<?> worker) {
        super(worker);
    }

    @Override
    public boolean isInitialized() {
        super.isInitialized();
        return worker.checkInitialized();
    }

    @Override
    public String name() {
        return "StatusInitialed";
    }
}
