/*
 * The loading stage. handle routes the callback to the worker's listenWhileLoading, and canAdvance
 * defers to advanceFromLoading. In both methods the inherited call runs first and its result is
 * ignored.
 */
package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.Worker;
import com.velvirex.android.ltty5.listener.DataListener;

public class StateLoading extends StateBase {
    public StateLoading(Worker<?> worker) {
        super(worker);
    }

    @Override
    public boolean handle(DataListener callback) {
        super.handle(callback);
        return worker.listenWhileLoading(callback);
    }

    @Override
    public boolean canAdvance() {
        super.canAdvance();
        return worker.advanceFromLoading();
    }

    @Override
    public String name() {
        return "StateLoading";
    }
}
