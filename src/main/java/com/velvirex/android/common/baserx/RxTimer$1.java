package com.velvirex.android.common.baserx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RxTimer$1 implements Observer<Long> {
    RxTimer timer;
    RxTimer.RxAction action;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Storing the Disposable at subscribe time lets cancel() stop the timer from any later
        // callback.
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
        // Terminal events also call cancel(), which skips a Disposable that is already disposed.
        timer.cancel();
    }

    @Override
    public void onComplete() {
        timer.cancel();
    }
}
