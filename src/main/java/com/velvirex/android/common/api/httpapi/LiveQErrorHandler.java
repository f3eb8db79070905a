/*
 * Adapts a ScopeCallback to OnError; every ErrorInfo this instance receives is passed along with
 * the callback given at construction to LiveHttpApi.handleQError.
 */
package com.velvirex.android.common.api.httpapi;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class LiveQErrorHandler implements OnError {
    public final ScopeCallback callback;

    public LiveQErrorHandler(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        LiveHttpApi.handleQError(this.callback, errorInfo);
    }
}
