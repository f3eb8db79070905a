/*
 * Adapts an RxIteratorTask into an RxJava consumer that hands each item to doInUIThread;
 * iteratorTask must be set first.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.task.RxIteratorTask;

import io.reactivex.functions.Consumer;

/**
 * Rx迭代多线程任务UI线程回调
 */
class RxIteratorUiConsumer implements Consumer<Object>{
     RxIteratorTask iteratorTask;
    @Override
    public void accept(Object o) throws Exception {
        iteratorTask.doInUIThread(o);
    }
}
