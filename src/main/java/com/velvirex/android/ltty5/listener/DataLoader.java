package com.velvirex.android.ltty5.listener;

/**
 * 预加载数据的加载者
 *
 * @param <T> 数据类型
 */
public interface DataLoader<T> {

    /**
     * Runs on a worker thread and may block.
     */
    T loadData();
}
