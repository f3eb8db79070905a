/*
 * Runs one member of a group of tasks that race on a shared MutxCtlObj so that only the first
 * successful result reaches the callback. Each run computes its result and stores it. If both
 * network state and state are true, the run claims the callback flag under the lock and then calls
 * back outside the lock. Every run then bumps the shared completed count, firing onFirstResult for
 * the first finisher and onAllCompleted once the count reaches the task size.
 */
package com.velvirex.android.ltty4.threadtask;

import com.velvirex.android.ltty4.bean.PingResultBean;
import com.velvirex.android.ltty4.callback.Callback;

public abstract class MutxThreadTask<T extends PingResultBean> extends ThreadTask<T> {

    private MutxCtlObj ctlObj;

    public MutxThreadTask(Callback<T> callback, MutxCtlObj ctlObj) {
        super(callback);
        this.ctlObj = ctlObj;
    }

    private int getCompletedCount() {
        synchronized (ctlObj) {
            return ctlObj.getCompletedCount();
        }
    }

    private void incrementValidCount() {
        synchronized (ctlObj) {
            ctlObj.setValidCount(ctlObj.getValidCount() + 1);
        }
    }

    private void setCallbackFlag(boolean bo) {
        synchronized (ctlObj) {
            ctlObj.setCallbackFlag(bo);
        }
    }

    /**
     * A count above the task size is not stored, which keeps completedCount between 0 and the task
     * size.
     */
    private void updateCompletedCount(final int newCompletedCount) {
        if (newCompletedCount > ctlObj.getTaskSize()) {
            return;
        }
        synchronized (ctlObj) {
            ctlObj.setCompletedCount(newCompletedCount);
        }
    }

    @Override
    protected boolean isCallbackEnabled() {
        synchronized (ctlObj) {
            return ctlObj.isCallbackFlag();
        }
    }

    public MutxCtlObj getCtlObj() {
        return ctlObj;
    }

    @Override
    public void run() {
        final T result = compute();
        ctlObj.addResult(result);
        if ((null != result) && result.isNetState() && result.isState() ) {
            incrementValidCount();
            final boolean enabled;
            // The test and the clear happen in one synchronized block, so two successful tasks
            // cannot both see the flag as true. The nested lock on ctlObj in setCallbackFlag works
            // because Java monitors are reentrant.
            synchronized (ctlObj) {
                enabled = callback != null && isCallbackEnabled();
                if (enabled) {
                    setCallbackFlag(false);
                }
            }
            if (enabled) {
                // The callback and onResult run outside the lock, so a slow callback does not
                // block other tasks from finishing.
                callback.onCallback(result);
                onResult(result);
            }
        }
        final int newCompletedCount;
        // The read and the increment happen under one lock, so with three tasks the finishers see
        // 1, 2 and 3 in turn, and the one seeing 3 triggers onAllCompleted.
        synchronized (ctlObj) {
            newCompletedCount = getCompletedCount() + 1;
            updateCompletedCount(newCompletedCount);
        }
        if (newCompletedCount == 1) {
            onFirstResult();
        }
        if (newCompletedCount >= ctlObj.getTaskSize()) {
            onAllCompleted();
        }
    }

    public void onFirstResult() {
    }

    public void onResult(T bean) {
    }

    public abstract void onAllCompleted();
}
