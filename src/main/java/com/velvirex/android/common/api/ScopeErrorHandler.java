/*
 * Adapts a ScopeCallback to OnError: every ErrorInfo it receives is handed, with that callback, to
 * BaseHttpApi.handleScopeFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeErrorHandler(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleScopeFailure(this.callback, errorInfo);
    }
}
