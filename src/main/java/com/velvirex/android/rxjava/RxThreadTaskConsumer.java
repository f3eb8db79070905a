/*
 * Consumer that calls doInThread on each delivered RxThreadTask with its getData value, on
 * whichever thread the upstream delivers it.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.task.RxThreadTask;

import io.reactivex.functions.Consumer;

/**
 * Rx线程任务回调
 * @param <T> 任务数据类型
 */
class RxThreadTaskConsumer<T> implements Consumer<RxThreadTask<T>>{
    @Override
    public void accept(RxThreadTask<T> task) throws Exception {
        task.doInThread(task.getData());
    }
}
