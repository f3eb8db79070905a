/*
 * Adapts a ScopeCallback to OnError: each ErrorInfo received is forwarded with the stored callback
 * to LiveHttpApi.handleG1Error, the callback being fixed at construction and reused.
 */
package com.velvirex.android.common.api.httpapi;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class LiveG1ErrorHandler implements OnError {
    public final ScopeCallback callback;

    public LiveG1ErrorHandler(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        LiveHttpApi.handleG1Error(this.callback, errorInfo);
    }
}
