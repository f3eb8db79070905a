/*
 * Adapts an ApiCallback to OnError; each ErrorInfo goes with the stored callback to
 * BaseHttpApi.handleEchat2ApiFailure rather than the handleEchatApiFailure variant.
 */
package com.velvirex.android.common.api;

import com.velvirex.android.common.callback.ApiCallback;

public final class ApiCallbackErrorNotifier implements OnError {
    public final ApiCallback callback;

    public ApiCallbackErrorNotifier(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        BaseHttpApi.handleEchat2ApiFailure(this.callback, errorInfo);
    }
}
