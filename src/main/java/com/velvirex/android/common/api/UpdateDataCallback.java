/*
 * Generic callback that delivers updated data, an extra value and an int flag.
 */
package com.velvirex.android.common.api;

/**
 * 接口回调，更新数据
 */
public interface UpdateDataCallback<T1,T2> {

    void onUpdate(T1 data, T2 extra, int flag);
}
