/*
 * Two methods with identical bodies forward an ErrorInfo's code and message to the callback's
 * onFailed.
 */
package com.velvirex.android.ltty1.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.callback.LifecycleCallback;

/**
 * 个人空间请求的失败分发：app.error 里的 OnError 适配器把错误码和信息交给回调
 */
public class ZonePersonalHttApi {

    /**
     * Both arguments must be non-null, since each is dereferenced directly.
     */
    public static void handleLifecycleError(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public static void notifyLifecycleError(LifecycleCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
