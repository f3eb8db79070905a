/*
 * Adapts an ApiCallback to OnError in the same way as ApiErrorHandler; InforMationHttpApi uses it
 * only for cancelAttendAuthor.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class InfoApiErrorHandlerAlt implements OnError {
    public final ApiCallback callback;

    public InfoApiErrorHandlerAlt(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Code and message are copied from ErrorInfo as they are, with no fallback text when
        // either is empty.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
