/*
 * Runs one step of a LoopTask: it notifies the listener and hands over the head item, then reposts
 * the task for the next step.
 */
package com.velvirex.android.baselib.utils.utils;

class LoopTaskRunnable implements Runnable {
    LoopTask loopTask;

    @Override
    public void run() {
        if (loopTask.listener != null) {
            loopTask.listener.onStart(null);
        }
        if (!loopTask.items.isEmpty()) {
            if (loopTask.listener != null) {
                loopTask.listener.onTick(null);
                // Items are removed only when a listener is set. The step is reposted whenever the
                // list is non-empty, and an empty list ends the loop.
                loopTask.listener.onItem(loopTask.items.remove(0));
            }
            loopTask.handler.postDelayed(loopTask.task, loopTask.delay);
        }
    }
}
