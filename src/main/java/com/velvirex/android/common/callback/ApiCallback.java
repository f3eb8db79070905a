/*
 * Result callback with a success path that takes the value and a failure path that takes a numeric
 * code and a message.
 */
package com.velvirex.android.common.callback;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
