/*
 * Works like LifecycleCallback but is bound to an rxlife Scope instead of a LifecycleOwner. It
 * holds the scope and a request tag that stays null until setTag is called.
 */
package com.velvirex.android.common.callback;

import com.rxjava.rxlife.Scope;

public abstract class ScopeCallback<T> implements ApiCallback<T> {

    protected Scope owner;
    protected Object tag;//请求唯一标识

    public ScopeCallback(Scope owner) {
        this.owner = owner;
    }

    public Scope getOwner() {
        return owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
