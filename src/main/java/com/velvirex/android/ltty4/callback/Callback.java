package com.velvirex.android.ltty4.callback;

/**
 * 通用回调
 *
 * @param <T> 回调数据类型
 */
public interface Callback<T> {

    /**
     * Receives the callback data; what T holds is decided by whoever registers it.
     */
    void onCallback(T data);
}
