/*
 * Adapts an RxIteratorTask into an RxJava map function that runs doInThread on each item and
 * passes its result downstream.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.task.RxIteratorTask;

import io.reactivex.functions.Function;

/**
 * RxIterator 线程执行函数
 * @param <T> 数据类型
 */
class RxIteratorThreadFunction<T> implements Function<T,T>{
    /**
     * Must be set before the stream runs, since apply dereferences it.
     */
    RxIteratorTask iteratorTask;
    @Override
    public T apply(T o) throws Exception {
        return (T) iteratorTask.doInThread(o);
    }
}
