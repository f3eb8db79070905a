/*
 * Runs an RxThreadTask's doInThread with the task's own data on whichever thread delivers the
 * task; the body matches RxThreadTaskConsumer.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.task.RxThreadTask;

import io.reactivex.functions.Consumer;

/**
 * Rx线程任务回调
 * @param <T> 任务数据类型
 */
class RxSecondThreadTaskConsumer<T> implements Consumer<RxThreadTask<T>>{

    @Override
    public void accept(RxThreadTask<T> task) throws Exception {
        task.doInThread(task.getData());
    }
}
