package com.velvirex.android.rxjava.task;

/**
 * Rx线程任务：只在子线程中处理携带的数据
 *
 * @param <T> 任务数据类型
 */
public abstract class RxThreadTask<T> {
    /**
     * 任务携带的数据
     */
    private T data;

    public RxThreadTask(T data) {
        this.data = data;
    }

    /**
     * 在子线程中执行
     *
     * @param t 任务数据
     */
    public abstract void doInThread(T t);

    public T getData() {
        return data;
    }
}
