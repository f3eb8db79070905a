package com.velvirex.android.ltty5.listener;

/**
 * 预加载数据的监听者
 *
 * @param <T> 数据类型
 */
public interface DataListener<T> {

    /**
     * Runs on the main thread once the data is there.
     */
    void onDataArrived(T data);
}
