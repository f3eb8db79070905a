/*
 * Adapts a ScopeCallback to OnError: the constructor stores the callback, and each ErrorInfo is
 * handed with it to CommunityHttpApi.dispatchScopeFailureD; nothing else happens here.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeCallbackFailureHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeCallbackFailureHandler(final ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchScopeFailureD(this.callback, errorInfo);
    }
}
