/*
 * Holds a ScopeCallback instead of an ApiCallback and routes failures, with their ErrorInfo,
 * through a static notify method on PersonalHttpApi. No other work is done here.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

/**
 * Adapts OnError to the ScopeCallback of PersonalHttpApi.getHomeNews. The failure goes through
 * PersonalHttpApi.notifyHomeNewsFailure.
 */
public final class HomeNewsErrorHandler implements OnError {
    public final ScopeCallback callback;

    public HomeNewsErrorHandler(ScopeCallback scopeCallback) {
        callback = scopeCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Any exception from the notify method propagates; none is caught in this handler.
        PersonalHttpApi.notifyHomeNewsFailure(callback, errorInfo);
    }
}
