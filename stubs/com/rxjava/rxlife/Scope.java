/*
 * Stand-in for com.rxjava.rxlife.Scope of RxLife (liujingxing/RxLife; no registry serves it): something
 * with a life (a ViewModel, a screen) that a chain is bound to. It holds the chain's Disposable from
 * onScopeStart and disposes it when its own life ends.
 */
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /** A chain bound to this scope has started; dispose d when the scope ends. */
    void onScopeStart(Disposable d);

    /** A chain bound to this scope has finished by itself (completed or failed). */
    void onScopeEnd();
}
