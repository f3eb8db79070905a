/*
 * Wraps ACache reads and writes as RxJava pieces. CacheReader is a stream source that emits the
 * object cached under its key, or completes with no value when the key has no entry. CacheWriter
 * is a mapping function that stores each value under its key with its save time and then returns
 * the value unchanged. Neither class has a constructor that takes these values, so the context,
 * key and save time fields must be set before use.
 */
package com.velvirex.android.common.baserx;

import android.content.Context;

import com.velvirex.android.common.utils.ACache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.Serializable;

/**
 * Holds the cache read and write steps as nested classes.
 */
public class RxCache {

    // 从缓存中读取数据，有则发送，无则直接结束
    private static class CacheReader implements ObservableOnSubscribe<Object> {
        Context context;
        String key;
        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
            Object b = ACache.get(context).getAsObject(key);
            // When the key has no entry, the reader completes without calling onNext, so
            // subscribers see an empty stream rather than a null value.
            if (b != null){
                emitter.onNext(b);
            }else {
                emitter.onComplete();
            }
        }
    }

    // 将结果写入缓存后原样返回
    private static class CacheWriter implements Function<Object, Object> {
        Context context;
        String key;
        int saveTime;
        @Override
        public Object apply(Object value) throws Exception {
            // A value that is not Serializable makes this cast throw ClassCastException out of
            // apply; saveTime is passed to ACache as it is.
            ACache.get(context).put(key, (Serializable) value, saveTime);
            return value;
        }
    }
}
