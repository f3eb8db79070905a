/*
 * Adapts ICallback onto a LiveDataWrap<Boolean>. On success it posts true, and on failure it posts
 * the error code with a fixed message.
 */
package com.velvirex.android.common.im.iminterface;

import com.velvirex.android.common.livedata.LiveDataWrap;

import java.lang.ref.WeakReference;

public class LiveDataICallback implements ICallback {
    /**
     * The reference is weak, so this callback does not keep the wrapper alive. Once the wrapper is
     * collected, both results are dropped without any effect.
     */
    WeakReference<LiveDataWrap<Boolean>> wrapRef;

    public LiveDataICallback(LiveDataWrap<Boolean> value) {
        wrapRef = new WeakReference<>(value);
    }

    @Override
    public void onFail(int i) {
        if (wrapRef != null && wrapRef.get() != null) {
            wrapRef.get().postError(i, "链接失败 ");
        }
    }

    @Override
    public void onSuccess() {
        if (wrapRef != null && wrapRef.get() != null) {
            wrapRef.get().postData(true);
        }
    }
}
