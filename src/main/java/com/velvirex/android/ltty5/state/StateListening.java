/*
 * The listening stage. handle sends the callback to the worker's listenData, and canAdvance asks
 * the worker's advanceFromListening. Each method first calls the inherited version and discards
 * what it returns, so only the worker's answer counts.
 */
package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.Worker;
import com.velvirex.android.ltty5.listener.DataListener;

public class StateListening extends StateBase {
    public StateListening(Worker<?> worker) {
        super(worker);
    }

    @Override
    public boolean handle(DataListener callback) {
        super.handle(callback);
        return worker.listenData(callback);
    }

    @Override
    public boolean canAdvance() {
        super.canAdvance();
        return worker.advanceFromListening();
    }

    @Override
    public String name() {
        return "StateListening";
    }
}
