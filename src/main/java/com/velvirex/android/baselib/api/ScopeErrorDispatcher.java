/*
 * Adapts OnError to a ScopeCallback: every ErrorInfo it gets goes, with the held callback, to
 * MatchHttpApi.dispatchScopeError.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorDispatcher implements OnError {
    /**
     * Set once in the constructor and passed along with every error this dispatcher gets.
     */
    public final ScopeCallback scopeCallback;

    public ScopeErrorDispatcher(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.dispatchScopeError(scopeCallback, errorInfo);
    }
}
