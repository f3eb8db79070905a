/*
 * Holds package-private state for stepping through a list one item per delay on a Handler, plus a
 * listener with start, tick and item callbacks.
 */
package com.velvirex.android.baselib.utils.utils;

import android.os.Handler;

import java.util.List;

public class LoopTask<T> {
    List<T> items;
    Handler handler;
    Runnable task;
    long delay;
    OnTimeListener<T> listener;

    public void setListener(OnTimeListener<T> listener) {
        this.listener = listener;
    }

    public interface OnTimeListener<T> {
        void onStart(T t);
        void onTick(T t);
        void onItem(T t);
    }
}
