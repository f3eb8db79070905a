/*
 * Adapts RxJava's DisposableObserver callbacks to two abstract ones. onNext forwards each item to
 * onSuccess, and onError turns the throwable into an RxException before calling onFailure.
 */
package com.velvirex.android.rxjava;

import com.velvirex.android.rxjava.exception.RxException;

import io.reactivex.observers.DisposableObserver;

/**
 * 基础订阅者：每个数据交给 onSuccess，出错时把异常包装成 RxException 交给 onFailure；
 * 结束或出错后自动解除订阅
 *
 * @param <T> 数据类型
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            // An RxException passes through as is instead of being wrapped a second time.
            onFailure(e instanceof RxException ? (RxException) e : new RxException(e));
        } finally {
            // In finally, so the observer is disposed even if onFailure throws.
            dispose();
        }
    }

    /**
     * 子类重写时需调用 super.onComplete()，以解除订阅
     */
    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * 收到一个数据
     */
    public abstract void onSuccess(T t);

    /**
     * 订阅出错
     */
    public abstract void onFailure(RxException e);
}
