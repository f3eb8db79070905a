/*
 * Callback with one argument that takes a value and returns nothing.
 */
package com.velvirex.android.common.callback;

public interface Action1<T> {
    void call(T data);
}
