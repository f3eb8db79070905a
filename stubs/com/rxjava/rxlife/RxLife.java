/*
 * Stand-in for com.rxjava.rxlife.RxLife (liujingxing/RxLife; no registry serves it): binds a chain to a
 * LifecycleOwner (until ON_DESTROY) or to a Scope, through Observable.as(RxLife.as(..)). The asOnMain
 * forms also deliver the results on the main thread.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<>(LifecycleScope.from(owner), false);
    }

    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(scope, false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(LifecycleScope.from(owner), true);
    }

    public static <T> RxConverter<T> asOnMain(Scope scope) {
        return new RxConverter<>(scope, true);
    }
}
