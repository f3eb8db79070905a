/*
 * Adapts an ApiCallback to the OnError interface: the constructor stores the callback, and each
 * handleErrorInfo call passes it with the received ErrorInfo to
 * CommunityHttpApi.dispatchApiFailureB.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class ApiCallbackErrorHandler2 implements OnError {
    public final ApiCallback apiCallback;

    public ApiCallbackErrorHandler2(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchApiFailureB(this.apiCallback, errorInfo);
    }
}
