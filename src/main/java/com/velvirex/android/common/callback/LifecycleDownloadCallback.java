/*
 * Lifecycle-bound callback that adds an abstract onProgress hook for RxHttp Progress updates,
 * alongside the inherited success and failure results.
 */
package com.velvirex.android.common.callback;

import androidx.lifecycle.LifecycleOwner;

import rxhttp.wrapper.entity.Progress;

public abstract class LifecycleDownloadCallback<T> extends LifecycleCallback<T> {

    public LifecycleDownloadCallback(LifecycleOwner owner) {
        super(owner);
    }

    public abstract void onProgress(Progress progress);
}
