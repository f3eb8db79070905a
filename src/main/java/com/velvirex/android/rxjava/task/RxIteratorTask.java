package com.velvirex.android.rxjava.task;

/**
 * Rx迭代任务：对每个迭代出的数据先在子线程处理，再把处理结果交给主线程
 *
 * @param <T> 数据类型
 */
public interface RxIteratorTask<T> {
    /**
     * 在子线程中处理一个数据
     *
     * @param t 迭代出的数据
     * @return 处理后的数据
     */
    T doInThread(T t);

    /**
     * 在主线程中处理 doInThread 的结果
     *
     * @param t 处理后的数据
     */
    void doInUIThread(T t);
}
