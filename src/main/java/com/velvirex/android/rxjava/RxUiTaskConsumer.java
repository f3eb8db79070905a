/*
 * Calls doInUIThread on each delivered RxUITask with its getData value, on whichever thread the
 * stream delivers it.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.task.RxUITask;

import io.reactivex.functions.Consumer;

/**
 * RxUI任务回调
 * @param <T> 任务数据类型
 */
class RxUiTaskConsumer<T> implements Consumer<RxUITask<T>> {
    @Override
    public void accept(RxUITask<T> task) throws Exception {
        task.doInUIThread(task.getData());
    }
}
