/*
 * Callback with two arguments that takes a pair of values and returns nothing.
 */
package com.velvirex.android.common.callback;

public interface Action2<T, K> {
    void call(T data1, K data2);
}
