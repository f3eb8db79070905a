/*
 * Has the same handle path as StateDone: base handling first, then the worker's deliverData
 * result. The constructor passes its worker to the base class, whose worker field handle then
 * uses.
 */
package com.velvirex.android.ltty5.state;

import com.velvirex.android.ltty5.Worker;
import com.velvirex.android.ltty5.listener.DataListener;

public class StateLoadCompleted extends StateBase {
    public StateLoadCompleted(Worker<?> preLoadTask) {
        super(preLoadTask);
    }

    @Override
    public boolean handle(DataListener callback) {
        super.handle(callback);
        return worker.deliverData(callback);
    }


    @Override
    public String name() {
        return "StateLoadCompleted";
    }
}
