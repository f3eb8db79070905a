package com.velvirex.android.rxjava.task;

/**
 * RxUI任务：只在主线程中处理携带的数据
 *
 * @param <T> 任务数据类型
 */
public abstract class RxUITask<T> {
    /**
     * 任务携带的数据
     */
    private T data;

    public RxUITask(T data) {
        this.data = data;
    }

    /**
     * 在主线程中执行
     *
     * @param t 任务数据
     */
    public abstract void doInUIThread(T t);

    public T getData() {
        return data;
    }
}
