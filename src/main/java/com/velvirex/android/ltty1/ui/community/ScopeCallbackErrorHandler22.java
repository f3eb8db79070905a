/*
 * Wraps a ScopeCallback as an OnError handler that forwards each ErrorInfo with the stored
 * callback to CommunityHttpApi.dispatchScopeFailureB.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeCallbackErrorHandler22 implements OnError {
    public final ScopeCallback scopeCallback;

    public ScopeCallbackErrorHandler22(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchScopeFailureB(this.scopeCallback, errorInfo);
    }
}
