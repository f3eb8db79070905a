/*
 * Adapts a ScopeCallback to OnError, handing each failure to InfoHttpApi.dispatchScopeFailure.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

public final class ScopeErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ScopeErrorHandler(ScopeCallback scopeCallback) {
        callback = scopeCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // This class only stores the callback; the error handling itself lives in
        // dispatchScopeFailure.
        InfoHttpApi.dispatchScopeFailure(callback, errorInfo);
    }
}
