/*
 * Adapts a ScopeCallback to OnError: the callback is fixed at construction, and each ErrorInfo is
 * handed with it to CommunityHttpApi.dispatchScopeFailureE, with no other handling.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeErrorHandler(final ScopeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchScopeFailureE(this.callback, errorInfo);
    }
}
