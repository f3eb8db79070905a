/*
 * A Handler on the main looper that empties its queue when its lifecycle owner reaches ON_DESTROY.
 * It holds the owner weakly, registers itself as an observer in the constructor, and unregisters
 * on destroy.
 */
package com.velvirex.android.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

/**
 * 绑定生命周期的Handler实现类
 */
public class LifecycleHandler extends Handler implements LifecycleObserver {
    private WeakReference<LifecycleOwner> ownerRef;

    public LifecycleHandler(LifecycleOwner owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
        if (ownerRef.get() != null) {
            ownerRef.get().getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Passing null as the token removes every pending message and callback.
        removeCallbacksAndMessages(null);
        if (ownerRef.get() != null) {
            ownerRef.get().getLifecycle().removeObserver(this);
        }
    }
}
