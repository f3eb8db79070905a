package com.velvirex.android.common.baserx;

import io.reactivex.disposables.Disposable;

/**
 * 计时器
 */

public class RxTimer {

    /**
     * Assigned in the observers' onSubscribe, so cancel() can stop the current timer.
     */
    Disposable disposable;

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface RxAction {
        void onAction(long number);
    }
}
