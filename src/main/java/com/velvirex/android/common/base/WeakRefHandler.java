/*
 * A Handler that passes a message to onMessageWithTarget only while targetRef is set and its
 * referent is alive; other messages are dropped. No constructor sets targetRef, so subclasses must
 * assign it.
 */
package com.velvirex.android.common.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {

    protected WeakReference<T> targetRef;

    @Override
    public void handleMessage(Message msg) {
        if (targetRef == null) {
            return;
        }
        T target = targetRef.get();
        if (target == null) {
            return;
        }
        onMessageWithTarget(msg, target);
    }

    /**
     * 在目标引用不为null的情况下，处理消息
     */
    protected void onMessageWithTarget(Message msg, T target) {
    }
}
