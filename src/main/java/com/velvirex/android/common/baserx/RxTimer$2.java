package com.velvirex.android.common.baserx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RxTimer$2 implements Observer<Long> {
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
     * Error and completion do nothing here, unlike RxTimer$1, so stopping relies on cancel().
     */
    @Override
    public void onError(@NonNull Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
