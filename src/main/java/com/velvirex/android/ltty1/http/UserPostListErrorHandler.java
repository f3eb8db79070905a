package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;

/**
 * Adapts OnError to the ApiCallback of PersonalHttpApi.getUserPostList. The failure goes through
 * PersonalHttpApi.notifyUserPostListFailure.
 */
public final class UserPostListErrorHandler implements OnError {
    public final ApiCallback callback;

    public UserPostListErrorHandler(ApiCallback apiCallback) {
        callback = apiCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        PersonalHttpApi.notifyUserPostListFailure(callback, errorInfo);
    }
}
