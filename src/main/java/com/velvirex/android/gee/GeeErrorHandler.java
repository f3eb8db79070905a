/*
 * Adapts the request error hook to a LifecycleCallback, passing each error's code and message to
 * its onFailed through GeeApi.handleError.
 */
package com.velvirex.android.gee;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class GeeErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public GeeErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo info) {
        GeeApi.handleError(callback, info);   // 通过callback回传
    }
}
