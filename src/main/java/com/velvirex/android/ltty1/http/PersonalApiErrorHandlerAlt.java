/*
 * Works like PersonalApiErrorHandler, but routes each failure to
 * PersonalHttpApi.dispatchFailureAlt.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

public final class PersonalApiErrorHandlerAlt implements OnError {
    public final ApiCallback callback;

    public PersonalApiErrorHandlerAlt(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // The stored callback and the ErrorInfo are handed over as they are; this class does no
        // handling of its own.
        PersonalHttpApi.dispatchFailureAlt(callback, errorInfo);
    }
}
