package com.velvirex.android.rxjava.task;

/**
 * Rx异步任务：doInThread 在子线程执行，结果再交给 doInUIThread 在主线程处理
 *
 * @param <T> 输入参数类型
 * @param <R> 输出参数类型
 */
public abstract class RxAsyncTask<T, R> {
    /**
     * 输入数据，由构造时传入，交给 doInThread
     */
    private T inData;
    /**
     * 输出数据，doInThread 的结果，交给 doInUIThread
     */
    private R outData;

    public RxAsyncTask(T inData) {
        this.inData = inData;
    }

    /**
     * 在子线程中执行
     *
     * @param t 输入数据
     * @return 输出数据
     */
    public abstract R doInThread(T t);

    /**
     * 在主线程中执行
     *
     * @param r doInThread 的输出数据
     */
    public abstract void doInUIThread(R r);

    public T getInData() {
        return inData;
    }

    public R getOutData() {
        return outData;
    }

    public RxAsyncTask<T, R> setOutData(R outData) {
        this.outData = outData;
        return this;
    }
}
