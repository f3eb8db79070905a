package com.velvirex.android.common.baserx;

import android.content.Context;

import com.velvirex.android.common.utils.ACache;

import io.reactivex.functions.Function;

import java.io.Serializable;

// 将结果写入缓存后原样返回
class RxCache$2 implements Function<Object, Object> {
    Context context;
    String key;
    int saveTime;
    @Override
    public Object apply(Object value) throws Exception {
        // The value must be Serializable. Otherwise the cast throws ClassCastException and the
        // stream errors.
        ACache.get(context).put(key, (Serializable) value, saveTime);
        return value;
    }
}
