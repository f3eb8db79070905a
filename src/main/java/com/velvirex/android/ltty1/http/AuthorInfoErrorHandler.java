/*
 * Keeps the ApiCallback given at construction and, on failure, passes it with the ErrorInfo to a
 * static notify method of PersonalHttpApi. Nothing else is stored or decided here.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * Adapts OnError to the ApiCallback of PersonalHttpApi.getAuthorInfo. The failure goes through
 * PersonalHttpApi.notifyAuthorInfoFailure.
 */
public final class AuthorInfoErrorHandler implements OnError {
    public final ApiCallback callback;

    public AuthorInfoErrorHandler(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Exceptions from the notify method are not caught and propagate out of handleErrorInfo.
        PersonalHttpApi.notifyAuthorInfoFailure(callback, errorInfo);
    }
}
