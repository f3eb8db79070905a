/*
 * Adapts an ApiCallback to OnError by handing each failure to PersonalHttpApi.dispatchFailure,
 * instead of calling onFailed directly.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class PersonalApiErrorHandler implements OnError {
    public final ApiCallback callback;

    public PersonalApiErrorHandler(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // What reaches the callback is decided entirely by dispatchFailure; this class adds
        // nothing of its own.
        PersonalHttpApi.dispatchFailure(callback, errorInfo);
    }
}
