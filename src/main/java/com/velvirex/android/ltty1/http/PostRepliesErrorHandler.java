/*
 * Binds one ApiCallback at construction and sends each failure, together with its ErrorInfo,
 * through a static notify method on PersonalHttpApi. It does nothing beyond this.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * Adapts OnError to the ApiCallback of PersonalHttpApi.getPostReplies. The failure goes through
 * PersonalHttpApi.notifyPostRepliesFailure.
 */
public final class PostRepliesErrorHandler implements OnError {
    public final ApiCallback callback;

    public PostRepliesErrorHandler(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Nothing is caught, so exceptions from the notify method leave handleErrorInfo as they
        // are.
        PersonalHttpApi.notifyPostRepliesFailure(callback, errorInfo);
    }
}
