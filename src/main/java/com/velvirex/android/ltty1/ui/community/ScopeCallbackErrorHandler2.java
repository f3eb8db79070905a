/*
 * Wraps a ScopeCallback as an OnError handler that sends each ErrorInfo, with the callback given
 * to the constructor, to CommunityHttpApi.dispatchScopeFailureC.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeCallbackErrorHandler2 implements OnError {
    public final ScopeCallback scopeCallback;

    public ScopeCallbackErrorHandler2(ScopeCallback scopeCallback) {
        this.scopeCallback = scopeCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchScopeFailureC(this.scopeCallback, errorInfo);
    }
}
