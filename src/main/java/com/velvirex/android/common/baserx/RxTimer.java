/*
 * Holds the Disposable of a running Long stream so that cancel() can stop it. Two observer types
 * forward each emitted number to an RxAction. In onSubscribe, each observer writes its
 * subscription into the timer's disposable field, so the timer and action fields must be set
 * before subscribing. CancelOnEndObserver disposes itself on error or completion, while
 * TickObserver leaves stopping to an explicit cancel().
 */
package com.velvirex.android.common.baserx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 计时器
 */

public class RxTimer {

    Disposable disposable;

    public void cancel() {
        // Does nothing when no subscription has been stored yet or when it is already disposed, so
        // cancel() can be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface RxAction {
        void onAction(long number);
    }

    private static class CancelOnEndObserver implements Observer<Long> {
        RxTimer timer;
        RxTimer.RxAction action;

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // This replaces any earlier Disposable, so if one RxTimer is reused for a second
            // subscription, cancel() stops only the most recent one.
            timer.disposable = d;
        }

        @Override
        public void onNext(@NonNull Long number) {
            if (action != null) {
                action.onAction(number);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            timer.cancel();
        }

        @Override
        public void onComplete() {
            timer.cancel();
        }
    }

    private static class TickObserver implements Observer<Long> {
        RxTimer timer;
        RxTimer.RxAction action;

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            timer.disposable = d;
        }

        @Override
        public void onNext(@NonNull Long number) {
            if (action != null) {
                action.onAction(number);
            }
        }

        /**
         * Error and completion do nothing here, unlike CancelOnEndObserver, so stopping relies on cancel().
         */
        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
