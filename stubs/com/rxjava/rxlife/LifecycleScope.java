/*
 * Stand-in for com.rxjava.rxlife.LifecycleScope of RxLife (not served by any registry): a Scope that
 * ends when a Lifecycle reaches ON_DESTROY (or the given event), disposing the chain it holds.
 */
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

public final class LifecycleScope implements Scope, LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private final Lifecycle.Event endEvent;
    private volatile Disposable disposable;

    private LifecycleScope(Lifecycle lifecycle, Lifecycle.Event endEvent) {
        this.lifecycle = lifecycle;
        this.endEvent = endEvent;
    }

    public static LifecycleScope from(LifecycleOwner owner) {
        return new LifecycleScope(owner.getLifecycle(), Lifecycle.Event.ON_DESTROY);
    }

    public static LifecycleScope from(LifecycleOwner owner, Lifecycle.Event endEvent) {
        return new LifecycleScope(owner.getLifecycle(), endEvent);
    }

    @Override
    public void onScopeStart(Disposable d) {
        this.disposable = d;
        runOnMain(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
            } else {
                lifecycle.addObserver(this);
            }
        });
    }

    @Override
    public void onScopeEnd() {
        runOnMain(() -> lifecycle.removeObserver(this));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == endEvent) {
            Disposable d = disposable;
            if (d != null) {
                d.dispose();
            }
            source.getLifecycle().removeObserver(this);
        }
    }

    /** Lifecycle observers may only be added and removed on the main thread. */
    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
