package com.velvirex.android.common.baserx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RxScheduler$2 implements ObservableOnSubscribe<Object> {
    RxScheduler$2(OnRxSubListener listener) {
        this.listener = listener;
    }

    final OnRxSubListener listener;

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        if (emitter != null) {
            // RxJava 2 rejects null items, so onSubThread must return non-null whenever a listener
            // is set.
            if (listener != null)
                emitter.onNext(listener.onSubThread());
            emitter.onComplete();
        }
    }
}
