/*
 * Adapts OnError to a ScopeCallback: every ErrorInfo it gets goes, with the held callback, to
 * MatchHttpApi.publishScopeError.
 */
package com.velvirex.android.baselib.api;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorPublisher implements OnError {
    /**
     * Set once in the constructor and passed along with every error this publisher gets.
     */
    public final ScopeCallback scopeCallback;

    public ScopeErrorPublisher(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        MatchHttpApi.publishScopeError(scopeCallback, errorInfo);
    }
}
