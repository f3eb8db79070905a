/*
 * Wraps a ScopeCallback as an OnError, passing every error info with that callback to
 * BaseHttpApi.handleScopeListFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeListErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeListErrorHandler(ScopeCallback scopeCallback) {
        this.callback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleScopeListFailure(this.callback, errorInfo);
    }
}
