/*
 * Adapts an ApiCallback to RxHttp's OnError, so that a failed request is reported through the
 * callback's onFailed.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class ApiErrorHandler implements OnError {
    public final ApiCallback callback;

    public ApiErrorHandler(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // The ErrorInfo code and message go to onFailed unchanged. The callback must be non-null,
        // or this line throws inside the error path.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
