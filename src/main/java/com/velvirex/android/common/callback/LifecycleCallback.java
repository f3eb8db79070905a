/*
 * Abstract ApiCallback that keeps the LifecycleOwner given at construction and an optional request
 * tag, and leaves onSuccess and onFailed to subclasses. The tag stays null until setTag is called.
 */
package com.velvirex.android.common.callback;

import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleCallback<T> implements ApiCallback<T> {

    protected LifecycleOwner owner;
    protected Object tag;//请求唯一标识

    public LifecycleCallback(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
