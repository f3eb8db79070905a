/*
 * Adapts a LifecycleCallback, not a ScopeCallback, to OnError; each ErrorInfo received is
 * forwarded with that stored callback to LiveHttpApi.handleU0Error for handling.
 */
package com.velvirex.android.common.api.httpapi;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.LifecycleCallback;

public final class LiveU0ErrorHandler implements OnError {
    public final LifecycleCallback callback;

    public LiveU0ErrorHandler(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        LiveHttpApi.handleU0Error(this.callback, errorInfo);
    }
}
