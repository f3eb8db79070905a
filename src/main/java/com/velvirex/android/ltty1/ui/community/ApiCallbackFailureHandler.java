/*
 * Adapts an ApiCallback to OnError: the callback is fixed at construction, and each ErrorInfo
 * received is passed with it to CommunityHttpApi.dispatchApiFailureC, with no other handling.
 */
package com.velvirex.android.ltty1.ui.community;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class ApiCallbackFailureHandler implements OnError {
    public final ApiCallback callback;

    public ApiCallbackFailureHandler(final ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleErrorInfo(final ErrorInfo errorInfo) {
        CommunityHttpApi.dispatchApiFailureC(this.callback, errorInfo);
    }
}
