/*
 * Adapts an ApiCallback to the OnError interface, so each ErrorInfo it receives is passed with
 * that same callback to BaseHttpApi.handleEchatApiFailure.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class ApiCallbackErrorHandler implements OnError {
    public final ApiCallback callback;

    public ApiCallbackErrorHandler(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleEchatApiFailure(this.callback, errorInfo);
    }
}
