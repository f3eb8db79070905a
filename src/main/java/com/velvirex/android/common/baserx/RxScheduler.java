/*
 * Runs an OnRxSubListener on the scheduler from SchedulersUtils.io() and passes its result to an
 * OnRxMainListener on the Android main thread. Each method returns the Disposable, so the caller
 * can cancel delivery. executeAsync builds its source inline and skips null results. execute uses
 * SubThreadSource, which emits whatever the listener returns. Errors from the background work
 * reach Throwable::printStackTrace rather than the listener, except for a NullPointerException
 * inside executeAsync's try block, which is swallowed.
 */
package com.velvirex.android.common.baserx;

import android.annotation.SuppressLint;

import capture.utils.SchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxScheduler {
    /**
     * A private constructor keeps the class from being instantiated, so it is used only through
     * its static methods.
     */
    private RxScheduler() {
    }

    // 异步短时任务：subListener 在子线程执行，结果在主线程交给 mainListener
    @SuppressLint("CheckResult")
    public static <T> Disposable executeAsync(
            final OnRxSubListener<T> subListener, OnRxMainListener<T> mainListener
            ) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter)
                    throws Exception {
                if (emitter != null) {
                    try {
                        T result;
                        // The assignment inside the condition calls onSubThread exactly once. A
                        // null listener or a null result skips onNext, so mainListener is never
                        // called and the stream only completes.
                        if (subListener != null && (result = subListener.onSubThread()) != null)
                            emitter.onNext(result);
                    } catch (NullPointerException e) {
                    }
                    // Reached after a value, after a null result, and after a swallowed
                    // NullPointerException, so the stream completes in all three cases; any other
                    // exception skips this line and goes to printStackTrace.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulersUtils.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(mainListener::onMainThread, Throwable::printStackTrace);
    }

    // 异步任务：subListener 在子线程执行，结果在主线程交给 mainListener（结果不可为 null）
    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    public static <T> Disposable execute(
            final OnRxSubListener<T> subListener, final OnRxMainListener<T> mainListener
            ) {
        // The unchecked cast turns SubThreadSource's Object back into T. If onSubThread returns
        // null, RxJava 2's emitter treats onNext(null) as a NullPointerException error, so the
        // failure is printed and mainListener is not called.
        return Observable.create(new SubThreadSource(subListener))
          .subscribeOn(SchedulersUtils.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> mainListener.onMainThread((T) result), Throwable::printStackTrace);
    }

    /**
     * A raw-typed source used by execute; it calls the listener once per subscription.
     */
    private static class SubThreadSource implements ObservableOnSubscribe<Object> {
        SubThreadSource(OnRxSubListener listener) {
            this.listener = listener;
        }

        final OnRxSubListener listener;

        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
            if (emitter != null) {
                // With a null listener the source emits nothing and only completes.
                if (listener != null)
                    emitter.onNext(listener.onSubThread());
                emitter.onComplete();
            }
        }
    }
}
