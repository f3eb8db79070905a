package com.velvirex.android.common.baserx;

import android.content.Context;

import com.velvirex.android.common.utils.ACache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// 从缓存中读取数据，有则发送，无则直接结束
class RxCache$1 implements ObservableOnSubscribe<Object> {
    Context context;
    String key;
    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // The cache is read when each subscriber subscribes, not when this object is built.
        Object b = ACache.get(context).getAsObject(key);
        if (b != null){
            emitter.onNext(b);
        }else {
            // On a cache miss the stream completes without emitting any item.
            emitter.onComplete();
        }
    }
}
