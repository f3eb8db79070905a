/*
 * Adapts OnError to a ScopeCallback: every ErrorInfo it gets goes, with the held callback, to
 * MatchHttpApi.routeScopeError.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorRouter implements OnError {
    /**
     * Set once in the constructor and passed along with every error this router gets.
     */
    public final ScopeCallback scopeCallback;

    public ScopeErrorRouter(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.routeScopeError(scopeCallback, errorInfo);
    }
}
